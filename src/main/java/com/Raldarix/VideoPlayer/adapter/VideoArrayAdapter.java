package com.Raldarix.VideoPlayer.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.strings.StringDecoder;

import b.a.a.j;
import b.a.a.r.f;

import com.Raldarix.VideoPlayer.R;
import com.Raldarix.VideoPlayer.model.MediaItem;
import com.Raldarix.VideoPlayer.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class for ListView videos.
 */
public class VideoArrayAdapter extends ArrayAdapter {

    Context context;
    List<MediaItem> videos;

    public VideoArrayAdapter(Activity activity, int textViewResourceId,
                             ArrayList<MediaItem> objects) {
        super(activity, textViewResourceId, objects);
        // The same list reference goes to ArrayAdapter and is kept here; getCount and getItem read
        // this field.
        videos = objects;
       context = activity;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        // The position must lie within 0 to size-1, or the list throws.
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every call inflates a fresh row instead of reusing convertView, so no state from an earlier
     * row carries over. The annotation silences the lint warning about this.
     */
    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View itemView = LayoutInflater.from(context).inflate(
                R.layout.video_list_item, parent, false);
        VideoItemHolder holder = new VideoItemHolder(itemView, position);

        // getItem returns Object, so this cast relies on the list holding only MediaItem.
        MediaItem video = (MediaItem) getItem(position);
        if(video.getThumbnail() == null) {
            j<Drawable> request = b.a.a.c_2.e(context).a(video.getTitle());
            request.a(new com.bumptech.glide.load.p.e.c_2().h());
            request.a(new f().b(R.drawable.bg_file)
                            .a(R.drawable.bg_file).h())
                    .a(holder.thumbnailView);

        }
        holder.titleView.setText(video.getName());
        holder.titleView.setSelected(true);
        holder.sizeView.setText(StringDecoder.decodeString(241) + MediaUtils.format(video.getSize()));
        holder.durationView.setText(MediaUtils.format(video.getPosition()));

        return itemView;
    }
}
