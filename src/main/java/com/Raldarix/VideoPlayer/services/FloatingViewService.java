/*
 * Plays one video from the list in the start intent inside a small overlay window drawn above
 * other apps. onCreate inflates floating_view and adds it to the WindowManager. onStartCommand
 * then loads the chosen file, seeks to a position stored under its path, starts playback and posts
 * two Runnables. progressUpdater reposts itself every 100 ms to move the seek bar and time text,
 * while hideControlsTask hides the controls 5 seconds after start or after each tap that
 * onSingleTapConfirmed handles. The service stops itself when the video completes, and onDestroy
 * removes the window.
 */
package com.Raldarix.VideoPlayer.services;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.Raldarix.VideoPlayer.R;
import com.Raldarix.VideoPlayer.model.MediaItem;
import com.Raldarix.VideoPlayer.share.PrefsUtils;

import app.strings.StringDecoder;

import java.util.ArrayList;

public class FloatingViewService extends Service   {


    private WindowManager windowManager;
    private View floatingView;
    View controlsView;
    /**
     * Hides the thumbnail together with the controls, so both appear and vanish as a pair,
     * matching the tap toggle.
     */
    private Runnable hideControlsTask = new Runnable() {
        public void run() {
            try {
                if (controlsView.getVisibility() == View.VISIBLE) {
                    thumbnailView.setVisibility(View.GONE);
                    controlsView.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    ImageView thumbnailView;
    VideoView videoView;
    SeekBar seekBar;

    /** The timer TextView. */
    TextView timeText;

    GestureDetector.SimpleOnGestureListener gestureListener = new GestureListener();
    /** Fed the floating window's touches, so a single tap reaches gestureListener. */
    GestureDetector gestureDetector;
    private Runnable progressUpdater = new Runnable() {
        public void run() {
            try {
                // Removing any pending copy first keeps a single update loop running, even when
                // onStartCommand posts this runnable again on a later start.
                videoView.removeCallbacks(progressUpdater);
                double currentPos = videoView.getCurrentPosition();
                // The seek bar is updated only once the position is past 0, and its max is reset
                // to the duration on every tick.
                if (currentPos > 0) {
                    seekBar.setMax(videoView.getDuration());
                    seekBar.setProgress((int)currentPos);
                }
                // Splits milliseconds: 3725000 gives 1 hour with 125000 left, then 2 minutes with
                // 5000 left, then 5 seconds.
                int hours = (int) (currentPos / (1000 * 60 * 60));
                int minutes = (int) (currentPos % (1000 * 60 * 60) / (1000 * 60));
                int seconds = (int) (currentPos % (1000 * 60 * 60) % (1000 * 60) / 1000);
                String time = "";
                if (hours > 0) {
                    time = String.format(StringDecoder.decodeString(133), hours, minutes, seconds);
                } else {
                    time = String.format(StringDecoder.decodeString(134), minutes, seconds);
                }
                timeText.setText(time);
                // Reposting on the VideoView's handler repeats this update about ten times a
                // second.
                videoView
                        .postDelayed(this, 100);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };


    public FloatingViewService() {
        // gestureListener is already set at this point, because field initializers run before the
        // constructor body.
        gestureDetector = new GestureDetector(gestureListener);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null lets the service be started but not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        floatingView = LayoutInflater.from(this).inflate(R.layout.floating_view, null);
        videoView = floatingView.findViewById(R.id.floating_video);
        thumbnailView = floatingView.findViewById(R.id.floating_thumbnail);
        controlsView = floatingView.findViewById(R.id.floating_controls);
        seekBar = floatingView.findViewById(R.id.floating_seek);
        timeText = floatingView.findViewById(R.id.floating_time);
        floatingView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                // Taking the down event too lets the detector see the whole tap.
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
        // The window goes with the service, in onDestroy, once its video ends.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {
                stopSelf();
            }
        });

        // The window wraps its content and uses TYPE_APPLICATION_OVERLAY from Android O and
        // TYPE_PHONE before it. FLAG_NOT_FOCUSABLE keeps key input going to the app underneath
        // while the window still gets its touches.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(floatingView, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the view is what takes the overlay off the screen; stopping the service does
        // not remove it.
        if (floatingView != null) windowManager.removeView(floatingView);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The same extras as the player's: the index of the item to play and the whole list.
        ArrayList<MediaItem> videos = (ArrayList<MediaItem>) intent.getSerializableExtra(StringDecoder.decodeString(171));
        // A missing index falls back to 0, the first item in the list.
        String file = videos.get(intent.getIntExtra(StringDecoder.decodeString(170), 0)).getFilePath();
        videoView.setVideoPath(file);
        // Resumes from the int stored in PrefsUtils under the file path, so the path serves as the
        // preference key.
        videoView.seekTo(PrefsUtils.getIntPref(this, file));
        videoView.start();
        videoView.post(progressUpdater);
        controlsView.postDelayed(hideControlsTask, 5000);
        // Not restarted with a null intent after the system kills it.
        return START_NOT_STICKY;
    }

    class GestureListener extends
            GestureDetector.SimpleOnGestureListener {

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public boolean onSingleTapConfirmed(MotionEvent e) {

            // Cancelling the pending hide first makes each tap restart the 5 second countdown
            // instead of stacking timers.
            controlsView.removeCallbacks(hideControlsTask);

            if (controlsView.getVisibility() == View.GONE) {
                controlsView.setVisibility(View.VISIBLE);

                thumbnailView.setVisibility(View.VISIBLE);
            }else{
                controlsView.setVisibility(View.GONE);
                thumbnailView.setVisibility(View.GONE);
            }
            controlsView.postDelayed(hideControlsTask, 5000);

            return super.onSingleTapConfirmed(e);
        }



    }
}
