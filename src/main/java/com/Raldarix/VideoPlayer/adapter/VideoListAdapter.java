/*
 * Shows MediaItem rows from video_list_item in a RecyclerView, so rows are reused.
 * onCreateViewHolder inflates once per holder, and onBindViewHolder refills an existing
 * VideoViewHolder for each position it is given. The videos field is public and is the caller's
 * list itself, so code that changes it has to notify the adapter before the rows update.
 */
package com.Raldarix.VideoPlayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import com.Raldarix.VideoPlayer.R;
import com.Raldarix.VideoPlayer.model.MediaItem;
import com.Raldarix.VideoPlayer.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for video rows showing a thumbnail, the name, the size and the
 * formatted length.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    public List<MediaItem> videos;

    public VideoListAdapter(Activity activity, int textViewResourceId,
                            ArrayList<MediaItem> objects) {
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
        // Inflating against the parent with attachToRoot false gives the row layout params that
        // fit the RecyclerView, while the RecyclerView does the attaching itself.
        View v = LayoutInflater.from(context).inflate(R.layout.video_list_item, parent, false);
        VideoViewHolder vh = new VideoViewHolder(v, viewType);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder,
                                 int position) {

        // The cast holds because onCreateViewHolder only makes VideoViewHolder instances.
        final VideoViewHolder holder = (VideoViewHolder)viewHolder;
        MediaItem video = videos.get(position);
        // The image request is built only for items whose thumbnail is null; others show their own.
        // bg_file is passed to both option calls.
        if(video.getThumbnail() == null) {
            // Glide.with on the activity ties the load to that activity's lifecycle, and into() on
            // a reused ImageView replaces any Glide request still pending for it.
            RequestBuilder<Drawable> request = Glide.with(context).load(video.getFilePath());
            request.transition(new DrawableTransitionOptions().crossFade());
            request.apply(new RequestOptions().placeholder(R.drawable.bg_file)
                            .error(R.drawable.bg_file).centerCrop())
                    .into(holder.thumbnailView);

        } else {
            holder.thumbnailView.setImageBitmap(video.getThumbnail());
        }
        holder.titleView.setText(video.getName());
        // A TextView needs the selected state for marquee scrolling, so a long title scrolls only
        // if the layout gives it marquee ellipsizing.
        holder.titleView.setSelected(true);
        // The size goes through formatSize, the length through formatDuration.
        holder.sizeView.setText(" Size: " + MediaUtils.formatSize(video.getSize()));
        holder.durationView.setText(MediaUtils.formatDuration(video.getLength()));
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder{

        TextView titleView;
        TextView sizeView;
        TextView durationView;
        ImageView thumbnailView;


/**
 * Looks up the four child views once per holder, so binding a reused row calls findViewById no
 * more.
 */
public VideoViewHolder(View itemView, int viewType) {
    super(itemView);
    titleView = itemView.findViewById(R.id.txtTitle);
    sizeView = itemView.findViewById(R.id.txtSize);
    durationView = itemView.findViewById(R.id.txtduration);
    thumbnailView = itemView.findViewById(R.id.imgIcon);
}

    }

}
