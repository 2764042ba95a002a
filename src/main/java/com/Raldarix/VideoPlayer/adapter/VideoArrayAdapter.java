/*
 * Feeds a ListView from a list of MediaItem, building each row from video_list_item through a
 * VideoItemHolder. getView inflates a fresh row on every call without using convertView. It then
 * either loads the thumbnail from the file path with Glide or sets the item's own bitmap, and
 * fills in the title, size and duration text.
 */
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
 * Adapter class for ListView videos.
 */
public class VideoArrayAdapter extends ArrayAdapter {

    Context context;
    List<MediaItem> videos;

    public VideoArrayAdapter(Activity activity, int textViewResourceId,
                             ArrayList<MediaItem> objects) {
        // The super constructor gets the same list, but getCount and getItem read the videos field
        // directly.
        super(activity, textViewResourceId, objects);
        videos = objects;
       context = activity;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View itemView = LayoutInflater.from(context).inflate(
                R.layout.video_list_item, parent, false);
        VideoItemHolder holder = new VideoItemHolder(itemView, position);

        MediaItem video = (MediaItem) getItem(position);
        // Only items without a bitmap go to Glide; bg_file shows while loading and on failure, and
        // centerCrop fills the image view.
        if(video.getThumbnail() == null) {
            RequestBuilder<Drawable> request = Glide.with(context).load(video.getFilePath());
            request.transition(new DrawableTransitionOptions().crossFade());
            request.apply(new RequestOptions().placeholder(R.drawable.bg_file)
                            .error(R.drawable.bg_file).centerCrop())
                    .into(holder.thumbnailView);

        } else {
            holder.thumbnailView.setImageBitmap(video.getThumbnail());
        }
        holder.titleView.setText(video.getName());
        // A TextView needs the selected state for marquee scrolling, so a long name scrolls only
        // if the layout gives the title marquee ellipsizing.
        holder.titleView.setSelected(true);
        // The size text is a decoded prefix string followed by MediaUtils.formatSize of the item's
        // size.
        holder.sizeView.setText(StringDecoder.decodeString(241) + MediaUtils.formatSize(video.getSize()));
        holder.durationView.setText(MediaUtils.formatDuration(video.getLength()));

        return itemView;
    }
}
