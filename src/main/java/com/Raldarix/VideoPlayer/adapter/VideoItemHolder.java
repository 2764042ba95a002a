/*
 * A plain holder that looks up a video row's title, size, duration and thumbnail views once, so
 * VideoArrayAdapter can fill them through fields; the position argument is not kept.
 */
package com.Raldarix.VideoPlayer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Raldarix.VideoPlayer.R;

    public class VideoItemHolder {

    TextView titleView;
        TextView sizeView;
        TextView durationView;
        ImageView thumbnailView;


    VideoItemHolder(View v, int position) {
        titleView = v.findViewById(R.id.txtTitle);
       sizeView = v.findViewById(R.id.txtSize);
       durationView = v.findViewById(R.id.txtduration);
         thumbnailView = v.findViewById(R.id.imgIcon);
    }

}
