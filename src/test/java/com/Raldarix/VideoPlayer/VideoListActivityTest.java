package com.Raldarix.VideoPlayer;

import static com.Raldarix.VideoPlayer.FolderListActivityTest.text;
import static com.Raldarix.VideoPlayer.Host.addVideo;
import static com.Raldarix.VideoPlayer.Host.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {
    /** Opens the video list as a tap on the folder row at position does. */
    static VideoListActivity openFolder(int position) {
        FolderListActivity folders = Robolectric.setupActivity(FolderListActivity.class);
        tap(folders.findViewById(R.id.folder_list), position);
        Intent intent = shadowOf(folders).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
    }

    @Test
    public void folderTapListsItsVideosByNameUnderItsTitle() {
        addVideo("Camera", "other.mp4", 100, 1000);
        addVideo("Holiday", "c.mp4", 100, 1000);
        addVideo("Holiday", "a.mp4", 100, 1000);
        addVideo("Holiday", "B.mp4", 100, 1000);
        VideoListActivity activity = openFolder(1);

        assertEquals("Holiday", activity.toolbar.getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.PhoneVideoList);
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(text(list, 0, R.id.txtTitle).startsWith("a-"));
        assertTrue(text(list, 1, R.id.txtTitle).startsWith("B-"));
        assertTrue(text(list, 2, R.id.txtTitle).startsWith("c-"));

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
