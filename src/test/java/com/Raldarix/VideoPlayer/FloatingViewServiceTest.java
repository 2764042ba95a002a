/*
 * Robolectric tests of the floating player. popUp follows the real path: a video-list tap, then
 * VideoViewActivity's pop-up button, then the service intent the player started. window starts
 * FloatingViewService with that intent and returns the view it added to the window manager. The
 * tests check the video and position handed over, that taps toggle the controls and that they hide
 * themselves, and that the seek bar and time follow playback. idle advances the main looper so the
 * service's posted work runs.
 */
package com.Raldarix.VideoPlayer;

import static com.Raldarix.VideoPlayer.Host.addVideo;
import static com.Raldarix.VideoPlayer.Host.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.Raldarix.VideoPlayer.services.FloatingViewService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatingViewServiceTest {
    /**
     * Path of the second video, which popUp plays because it taps row 1.
     */
    String b;

    @Before
    public void addVideos() {
        // Both videos are in Holiday, so folder 0 holds a.mp4 then b.mp4.
        addVideo("Holiday", "a.mp4", 100, 60000);
        b = addVideo("Holiday", "b.mp4", 100, 60000);
    }

    /** Plays the second video of the list and hands it to the floating player. */
    static Intent popUp(VideoListActivity list) {
        // Row 1 is b.mp4 because the list orders videos by name.
        tap(list.findViewById(R.id.PhoneVideoList), 1);
        // The list starts the player for a result, so that result can be delivered back to it
        // below.
        ShadowActivity.IntentForResult play = shadowOf(list).getNextStartedActivityForResult();
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, play.intent).setup().get();
        ((VideoView) player.findViewById(R.id.video_view)).seekTo(7000);
        player.findViewById(R.id.popup_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        assertTrue(player.isFinishing());
        // Delivers the player's RESULT_OK to the list, which is what moves its task to the back.
        shadowOf(list).receiveResult(play.intent, shadowOf(player).getResultCode(), null);
        return shadowOf(player).getNextStartedService();
    }

    /** Starts the service with intent and returns the window it adds, the last one of the host's. */
    static View window(Intent intent) {
        // Creates the service, then runs one start command with flags 0 and start id 1.
        FloatingViewService service = Robolectric.buildService(FloatingViewService.class, intent).create().startCommand(0, 1).get();
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews();
        // The service's window is taken as the last view added to the window manager.
        return views.get(views.size() - 1);
    }

    static View openWindow() {
        return window(popUp(VideoListActivityTest.openFolder(0)));
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void thePopupControlHandsTheVideoToAFloatingWindowAndTheListStepsBack() {
        VideoListActivity list = VideoListActivityTest.openFolder(0);
        View window = window(popUp(list));
        VideoView video = window.findViewById(R.id.floating_video);
        assertEquals(b, shadowOf(video).getVideoPath());
        // 7000 is the position set in popUp before the hand-over.
        assertEquals(7000, video.getCurrentPosition());
        assertTrue(shadowOf(list).isTaskMovedToBack());
    }

    @Test
    public void aSingleTapHidesAndShowsTheControlsWhichHideThemselvesAfterFiveSeconds() {
        View window = openWindow();
        View controls = window.findViewById(R.id.floating_controls);
        // The first tap hides the controls and thumbnail (GONE) and the second shows them
        // (VISIBLE). Each wait runs past the double-tap timeout, so each tap counts as a single
        // tap rather than the start of a double tap.
        for (int visibility : new int[]{View.GONE, View.VISIBLE}) {
            long now = SystemClock.uptimeMillis();
            window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
            idle(ViewConfiguration.getDoubleTapTimeout() + 10);
            assertEquals(visibility, controls.getVisibility());
            assertEquals(visibility, window.findViewById(R.id.floating_thumbnail).getVisibility());
        }
        // After the second tap shows them, 5000 ms with no touch hides the controls again.
        idle(5000);
        assertEquals(View.GONE, controls.getVisibility());
    }

    @Test
    public void theSeekBarAndTimeFollowPlayback() {
        View window = openWindow();
        VideoView video = window.findViewById(R.id.floating_video);
        SeekBar seekBar = window.findViewById(R.id.floating_seek);
        TextView time = window.findViewById(R.id.floating_time);
        // The duration is 4,000,000 ms. Seeking to 3,725,000 (1 h 2 min 5 s) tests a time over an
        // hour, and 65,000 (1 min 5 s) tests one under.
        shadowOf(video).setDuration(4000000);
        video.seekTo(3725000);
        // Idling gives the service's posted update a chance to refresh the bar and the text.
        idle(100);
        assertEquals(4000000, seekBar.getMax());
        assertEquals(3725000, seekBar.getProgress());
        assertEquals("#133", time.getText().toString());
        video.seekTo(65000);
        idle(100);
        assertEquals(65000, seekBar.getProgress());
        assertEquals("#134", time.getText().toString());
    }
}
