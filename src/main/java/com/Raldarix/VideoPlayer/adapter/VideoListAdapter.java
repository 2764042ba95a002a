package com.Raldarix.VideoPlayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.a.a.j;
import b.a.a.r.f;

import com.Raldarix.VideoPlayer.R;
import com.Raldarix.VideoPlayer.model.MediaItem;
import com.Raldarix.VideoPlayer.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for video rows showing a thumbnail, the name, the size and the formatted
 * position value.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    public List<MediaItem> videos;

    public VideoListAdapter(Activity activity, int textViewResourceId,
                            ArrayList<MediaItem> objects) {
        // The list is kept by reference, and the field is public, so outside code can read or
        // replace it.
        videos = objects;
        context = activity;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                    int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.video_list_item, parent, false);
        VideoViewHolder vh = new VideoViewHolder(v, viewType);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder,
                                 int position) {

        final VideoViewHolder holder = (VideoViewHolder)viewHolder;
        MediaItem video = videos.get(position);
        // The image request is built only for items whose thumbnail is null. bg_file is passed to
        // both option calls.
        if(video.getThumbnail() == null) {
            j<Drawable> request = b.a.a.c_2.e(context).a(video.getTitle());
            request.a(new com.bumptech.glide.load.p.e.c_2().h());
            request.a(new f().b(R.drawable.bg_file)
                            .a(R.drawable.bg_file).h())
                    .a(holder.thumbnailView);

        }
        holder.titleView.setText(video.getName());
        // Selecting the title lets a marquee ellipsize scroll, if the layout sets one.
        holder.titleView.setSelected(true);
        // Size and position both go through the same MediaUtils.format call.
        holder.sizeView.setText(" Size: " + MediaUtils.format(video.getSize()));
        holder.durationView.setText(MediaUtils.format(video.getPosition()));
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder{

        TextView titleView;
        TextView sizeView;
        TextView durationView;
        ImageView thumbnailView;


public VideoViewHolder(View itemView, int viewType) {
    super(itemView);
    titleView = (TextView) itemView.findViewById(R.id.txtTitle);
    sizeView =  (TextView) itemView.findViewById(R.id.txtSize);
    durationView = (TextView) itemView.findViewById(R.id.txtduration);
    thumbnailView =  (ImageView) itemView.findViewById(R.id.imgIcon);
    RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.ll_list_videos);
}

    }

}
