/*
 * Checks that the launcher shows one row per folder with its name and video count, and that its
 * menu starts the share chooser and the rating screen. text reads a TextView from a laid-out row
 * and is reused by the other test classes.
 */
package com.Raldarix.VideoPlayer;

import static com.Raldarix.VideoPlayer.Host.addVideo;
import static com.Raldarix.VideoPlayer.Host.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FolderListActivityTest {
    /**
     * Lays the list out first through Host.row, then reads the text of view id in the row at
     * position.
     */
    static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void listsEachFolderWithItsVideoCount() {
        // The videos are inserted out of order; rows follow path order, so Camera comes before
        // Holiday whatever the insertion order.
        addVideo("Holiday", "z.mp4", 100, 1000);
        addVideo("Camera", "c.mp4", 100, 1000);
        addVideo("Holiday", "a.mp4", 100, 1000);
        // Its path sorts between Holiday's two videos, which still make one folder.
        addVideo("Holiday/Sub", "x.mp4", 100, 1000);
        RecyclerView list = Robolectric.setupActivity(FolderListActivity.class).findViewById(R.id.folder_list);
        // Three rows, because the subfolder is its own folder while Holiday's two videos share one
        // row.
        assertEquals(3, list.getChildCount());
        assertEquals("Camera", text(list, 0, R.id.folder_name));
        // One video gives the singular form and two give the plural.
        assertEquals("1 video", text(list, 0, R.id.no_of_videos));
        assertEquals("Holiday", text(list, 1, R.id.folder_name));
        assertEquals("2 videos", text(list, 1, R.id.no_of_videos));
        // The subfolder's row is named by the last part of its path only.
        assertEquals("Sub", text(list, 2, R.id.folder_name));
    }

    @Test
    public void menuSharesAndRatesTheApp() {
        FolderListActivity activity = Robolectric.setupActivity(FolderListActivity.class);
        shadowOf(activity).clickMenuItem(R.id.share_app);
        // Sharing goes through a chooser, and the wrapped intent carries the action and type.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("#139", share.getAction());
        assertEquals("#140", share.getType());

        // Rating starts its intent directly, with no chooser.
        shadowOf(activity).clickMenuItem(R.id.rate_app);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals("#147", rate.getAction());
        assertEquals("#148", rate.getDataString());
    }
}
