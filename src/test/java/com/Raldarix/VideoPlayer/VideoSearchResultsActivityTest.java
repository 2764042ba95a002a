/*
 * Checks the search screen end to end. Opened from the launcher menu, it starts with its search
 * action expanded and lists matches from every folder, ignoring case. A tapped result plays from
 * its own folder's list, and the list gives way to the empty view when nothing matches.
 */
package com.Raldarix.VideoPlayer;

import static com.Raldarix.VideoPlayer.Host.addVideo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.Raldarix.VideoPlayer.model.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.strings.StringDecoder;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoSearchResultsActivityTest {
    @Test
    public void aQueryListsMatchesOfEveryFolderAndATapPlaysOneInItsFolder() {
        addVideo("Camera", "Concat.mp4", 100, 1000);
        addVideo("Holiday", "a.mp4", 100, 1000);
        // The cats path is kept to check which video the player receives.
        String cats = addVideo("Holiday", "cats.mp4", 100, 1000);
        FolderListActivity folders = Robolectric.setupActivity(FolderListActivity.class);
        shadowOf(folders).clickMenuItem(R.id.search_videos);
        Intent intent = shadowOf(folders).getNextStartedActivity();
        VideoSearchResultsActivity search = Robolectric.buildActivity(VideoSearchResultsActivity.class, intent).setup().get();
        // Idling lets the screen's posted setup run, including expanding the search action.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = search.findViewById(R.id.my_toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.action_search).isActionViewExpanded());

        // CAT matches Concat.mp4 in Camera and cats.mp4 in Holiday, so a match may sit anywhere in
        // the name, in any case.
        search.searchView.setQuery("CAT", true);
        ListView list = search.findViewById(R.id.PhoneVideoList);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, search.emptyView.getVisibility());
        assertEquals(2, list.getAdapter().getCount());

        // Result 1 is cats.mp4. The player gets Holiday's list, with a.mp4 at 0 and cats.mp4 at 1,
        // and index 1 within it, not the list of search results.
        list.performItemClick(null, 1, 1);
        Intent play = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra(StringDecoder.decodeString(170), -1));
        ArrayList<MediaItem> folder = (ArrayList<MediaItem>) play.getSerializableExtra(StringDecoder.decodeString(171));
        assertEquals(new File(cats).getName(), folder.get(1).getName());

        // A query with no match hides the list and shows the empty view instead.
        search.searchView.setQuery("zebra", true);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, search.emptyView.getVisibility());
    }
}
