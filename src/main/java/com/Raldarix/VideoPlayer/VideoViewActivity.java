/*
 * Plays a list of videos in a VideoView, starting at the passed index. Each file resumes from the
 * position stored under its path, and the view moves to the next file on completion until the list
 * ends. keepPlace stores the position whenever the screen pauses and before the pop-up button
 * hands the same index and list to FloatingViewService. The screen then reports RESULT_OK and
 * finishes.
 */
package com.Raldarix.VideoPlayer;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.Raldarix.VideoPlayer.model.MediaItem;
import com.Raldarix.VideoPlayer.services.FloatingViewService;
import com.Raldarix.VideoPlayer.share.PrefsUtils;

import app.strings.StringDecoder;

import java.util.ArrayList;

/**
 * Plays the video at the passed index of the passed list from where it was left, then the ones
 * after it; the place is kept when the player is left.
 */
public class VideoViewActivity extends AppCompatActivity
{
    VideoView videoView;
    ArrayList<MediaItem> videos;
    /**
     * The position in videos of the file playing; only the completion listener changes it, so
     * keepPlace always saves under the video on screen.
     */
    int index;

    private void
    play()
    {
        String file = videos.get(index).getFilePath();
        videoView.setVideoPath(file);
        // Seeking before start makes playback begin at the stored place rather than at zero.
        videoView.seekTo(PrefsUtils.getIntPref(this, file));
        videoView.start();
    }

    // Saves the current place under the playing video's file path.
    private void
    keepPlace()
    {
        MediaItem video = videos.get(index);
        // The current position goes into the duration field, which is what saveDuration stores.
        // For example, leaving at 7000 ms lets the next play of this file seek to 7000.
        video.setDuration(videoView.getCurrentPosition());
        PrefsUtils.saveDuration(this, video);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);

        // The index defaults to 0 when its extra is missing, but the list extra has no default and
        // must be sent.
        index = getIntent().getIntExtra(StringDecoder.decodeString(170), 0);
        videos = (ArrayList<MediaItem>) getIntent().getSerializableExtra(StringDecoder.decodeString(171));

        videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer)
            {
                // With 3 videos, finishing index 2 tests 3 < 3, which is false, so the screen
                // closes instead of looping.
                if (index + 1 < videos.size())
                {
                    index++;
                    play();
                }
                else
                    finish();
            }
        });
        findViewById(R.id.popup_button).setOnClickListener(new View.OnClickListener()
        {
            // Hands the video to the floating player from the place kept here; RESULT_OK makes
            // the list move the task to the back.
            @Override
            public void onClick(View view)
            {
                keepPlace();
                Intent popup = new Intent(VideoViewActivity.this, FloatingViewService.class);
                popup.putExtra(StringDecoder.decodeString(170), index);
                popup.putExtra(StringDecoder.decodeString(171), videos);
                startService(popup);
                setResult(RESULT_OK);
                finish();
            }
        });
        // Playback starts only after both listeners are set, so the first file's completion also
        // advances.
        play();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Saving on every pause covers any way of leaving the screen, not just the pop-up button.
        keepPlace();
    }
}
