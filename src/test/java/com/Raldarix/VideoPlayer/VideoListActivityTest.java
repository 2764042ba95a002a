package com.Raldarix.VideoPlayer;

import static com.Raldarix.VideoPlayer.FolderListActivityTest.text;
import static com.Raldarix.VideoPlayer.Host.addVideo;
import static com.Raldarix.VideoPlayer.Host.longPress;
import static com.Raldarix.VideoPlayer.Host.pick;
import static com.Raldarix.VideoPlayer.Host.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import app.strings.StringDecoder;

import java.io.File;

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

    @Test
    public void renameKeepsTheDialogOpenOnAnEmptyOrExistingNameAndRenamesOnANewOne() throws Exception {
        File a = new File(addVideo("Holiday", "a.mp4", 100, 1000));
        File b = new File(addVideo("Holiday", "b.mp4", 100, 1000));
        a.getParentFile().mkdirs();
        a.createNewFile();
        b.createNewFile();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StringDecoder.decodeString(190));
        VideoListActivity activity = openFolder(0);
        RecyclerView list = activity.findViewById(R.id.PhoneVideoList);
        longPress(list, 0);
        pick(R.id.bottom_rename);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = (EditText) shadowOf(dialog).getView();
        assertEquals(a.getName().replace(".mp4", ""), name.getText().toString());

        name.setText(" ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("#174", name.getError().toString());
        name.setText(b.getName().replace(".mp4", ""));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("#175", name.getError().toString());
        assertTrue(dialog.isShowing());

        name.setText("trip");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(a.exists());
        assertTrue(new File(a.getParent(), "trip.mp4").exists());
        assertEquals("trip.mp4", text(list, 0, R.id.txtTitle));
    }

    @Test
    public void deleteAsksToConfirmNamingTheVideo() {
        String a = addVideo("Holiday", "a.mp4", 100, 1000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StringDecoder.decodeString(190));
        VideoListActivity activity = openFolder(0);
        longPress(activity.findViewById(R.id.PhoneVideoList), 0);
        pick(R.id.bottom_delete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("#193" + new File(a).getName(), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void shareOffersAChooserForTheVideo() {
        String a = addVideo("Holiday", "a.mp4", 100, 1000);
        VideoListActivity activity = openFolder(0);
        longPress(activity.findViewById(R.id.PhoneVideoList), 0);
        pick(R.id.bottom_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("#182", send.getAction());
        assertEquals(Uri.parse(a), send.getParcelableExtra("#186"));
    }
}
