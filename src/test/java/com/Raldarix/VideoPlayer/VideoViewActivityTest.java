/*
 * Robolectric tests that drive the player the way a user would: Host.addVideo seeds videos and
 * returns the path the player should show, and tapVideo opens the first folder's list, taps a row
 * and hands back the Intent the list fired. Each test then builds VideoViewActivity from that
 * Intent and checks the VideoView through its shadow.
 */
package com.Raldarix.VideoPlayer;

import static com.Raldarix.VideoPlayer.Host.addVideo;
import static com.Raldarix.VideoPlayer.Host.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {
    /** Starts the player as a tap on the video row at position of the first folder does. */
    static Intent tapVideo(int position) {
        VideoListActivity list = VideoListActivityTest.openFolder(0);
        tap(list.findViewById(R.id.PhoneVideoList), position);
        // The list starts the player for a result, so the Intent is only captured here and each
        // test builds the player itself.
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void playsTheTappedVideoAndResumesWhereItWasLeft() {
        addVideo("Holiday", "a.mp4", 100, 60000);
        String b = addVideo("Holiday", "b.mp4", 100, 60000);
        // Position 1 is the second video added, so the player must show b.
        Intent play = tapVideo(1);

        ActivityController<VideoViewActivity> player = Robolectric.buildActivity(VideoViewActivity.class, play).setup();
        VideoView video = player.get().findViewById(R.id.video_view);
        assertEquals(b, shadowOf(video).getVideoPath());
        video.seekTo(12000);
        // The full teardown means the second build below starts a fresh instance, so the 12000
        // position it expects has to survive destroy.
        player.pause().stop().destroy();

        // The same Intent is reused, as a second tap on b would send.
        VideoView again = Robolectric.buildActivity(VideoViewActivity.class, play).setup().get().findViewById(R.id.video_view);
        assertEquals(b, shadowOf(again).getVideoPath());
        assertEquals(12000, again.getCurrentPosition());
    }

    @Test
    public void anEndedVideoGivesWayToTheNextThenThePlayerCloses() {
        addVideo("Holiday", "a.mp4", 100, 60000);
        String b = addVideo("Holiday", "b.mp4", 100, 60000);
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, tapVideo(0)).setup().get();
        VideoView video = player.findViewById(R.id.video_view);

        // The shadow never plays anything, so completion is fired by hand; a moves on to b and the
        // player stays open, and ending b, the last one, finishes it.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(b, shadowOf(video).getVideoPath());
        assertFalse(player.isFinishing());
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }
}
