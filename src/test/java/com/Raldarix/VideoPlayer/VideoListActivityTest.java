/*
 * Robolectric tests of the per-folder video list. openFolder reaches the list as a user does, by
 * tapping a launcher row; openList builds the intent directly from hand-made MediaItems. The tests
 * long-press a row and pick from the bottom sheet to drive rename, delete, share and properties.
 * They also check the sort order, the title, the back arrow, and what happens to thumbnails when
 * the intent is parcelled. Storage permission is granted through the shadow application before
 * actions that need it.
 */
package com.Raldarix.VideoPlayer;

import static com.Raldarix.VideoPlayer.FolderListActivityTest.text;
import static com.Raldarix.VideoPlayer.Host.addVideo;
import static com.Raldarix.VideoPlayer.Host.longPress;
import static com.Raldarix.VideoPlayer.Host.pick;
import static com.Raldarix.VideoPlayer.Host.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Parcel;
import android.provider.OpenableColumns;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.Raldarix.VideoPlayer.model.MediaItem;

import app.strings.StringDecoder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {
    /** Opens the video list as a tap on the folder row at position does. */
    static VideoListActivity openFolder(int position) {
        FolderListActivity folders = Robolectric.setupActivity(FolderListActivity.class);
        tap(folders.findViewById(R.id.folder_list), position);
        Intent intent = shadowOf(folders).getNextStartedActivity();
        // Confirms that the launcher tap targets the video list before building that screen from
        // the same intent.
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
    }

    /** Opens the video list on the given items, under the extra that FolderListActivity sets. */
    static VideoListActivity openList(MediaItem... videos) {
        // The ArrayList copy is needed because the extra must be a serializable list of items.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra(StringDecoder.decodeString(181), new ArrayList<>(Arrays.asList(videos)));
        return Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
    }

    @Test
    public void folderTapListsItsVideosByNameUnderItsTitle() {
        // Camera sorts first, so Holiday is folder 1; its names go in out of order and in mixed
        // case.
        addVideo("Camera", "other.mp4", 100, 1000);
        addVideo("Holiday", "c.mp4", 100, 1000);
        addVideo("Holiday", "a.mp4", 100, 1000);
        addVideo("Holiday", "B.mp4", 100, 1000);
        VideoListActivity activity = openFolder(1);

        assertEquals("Holiday", activity.toolbar.getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.PhoneVideoList);
        assertEquals(3, list.getAdapter().getItemCount());
        // The order a, B, c, rather than the plain character order B, a, c, shows that the names
        // are sorted without regard to case.
        assertTrue(text(list, 0, R.id.txtTitle).startsWith("a-"));
        assertTrue(text(list, 1, R.id.txtTitle).startsWith("B-"));
        assertTrue(text(list, 2, R.id.txtTitle).startsWith("c-"));

        // The toolbar's home arrow closes the screen.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void renameKeepsTheDialogOpenOnAnEmptyOrExistingNameAndRenamesOnANewOne() throws Exception {
        // Rename acts on real files, so both are created on disk, and their shared parent
        // directory only once.
        File a = new File(addVideo("Holiday", "a.mp4", 100, 1000));
        File b = new File(addVideo("Holiday", "b.mp4", 100, 1000));
        a.getParentFile().mkdirs();
        a.createNewFile();
        b.createNewFile();
        // With the permission already granted, rename goes straight to its dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StringDecoder.decodeString(190));
        VideoListActivity activity = openFolder(0);
        RecyclerView list = activity.findViewById(R.id.PhoneVideoList);
        longPress(list, 0);
        pick(R.id.bottom_rename);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = (EditText) shadowOf(dialog).getView();
        // The field starts with the base name, without .mp4.
        assertEquals(a.getName().replace(".mp4", ""), name.getText().toString());

        // A blank name of one space is refused with an error.
        name.setText(" ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("#174", name.getError().toString());
        // The other video's existing name is refused too, and the dialog is still showing after
        // both refusals.
        name.setText(b.getName().replace(".mp4", ""));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("#175", name.getError().toString());
        assertTrue(dialog.isShowing());

        // A new name closes the dialog and renames the file on disk. The old extension is added
        // back, and the row then shows trip.mp4.
        name.setText("trip");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(a.exists());
        assertTrue(new File(a.getParent(), "trip.mp4").exists());
        assertEquals("trip.mp4", text(list, 0, R.id.txtTitle));
    }

    @Test
    public void renameEditsTheWholeNameOrTheBaseBeforeTheExtension() throws Exception {
        // These files live in the app's files directory, not the media store, so the list is
        // opened with openList.
        MediaItem[] videos = {new MediaItem(), new MediaItem()};
        String[] names = {"4.mp4", "clip"};
        for (int i = 0; i < names.length; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), names[i]);
            file.createNewFile();
            videos[i].setName(file.getName());
            videos[i].setFolder(file.getParent());
            videos[i].setFilePath(file.getPath());
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StringDecoder.decodeString(190));
        RecyclerView list = openList(videos).findViewById(R.id.PhoneVideoList);
        // Each entry is the name shown in the field, the name typed, and the resulting file name.
        // 4.mp4 offers 4 and keeps .mp4; clip has no extension, so the whole name is edited and
        // none is added.
        String[][] renames = {{"4", "five", "five.mp4"}, {"clip", "film", "film"}};
        for (int i = 0; i < renames.length; i++) {
            longPress(list, i);
            pick(R.id.bottom_rename);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            EditText name = (EditText) shadowOf(dialog).getView();
            assertEquals(renames[i][0], name.getText().toString());
            name.setText(renames[i][1]);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(new File(videos[i].getFolder(), renames[i][2]).exists());
            assertEquals(renames[i][2], text(list, i, R.id.txtTitle));
        }
    }

    @Test
    public void deleteAsksForStorageThenToConfirmNamingTheVideo() {
        String a = addVideo("Holiday", "a.mp4", 100, 1000);
        VideoListActivity activity = openFolder(0);
        longPress(activity.findViewById(R.id.PhoneVideoList), 0);
        pick(R.id.bottom_delete);
        // Without the permission, delete first requests it.
        assertEquals("#191", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The user dismisses the request, which comes back with no results.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        // No confirmation dialog follows an empty result.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Once the permission is granted, the same gesture goes straight to the confirmation,
        // whose message ends with the file's name.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StringDecoder.decodeString(190));
        longPress(activity.findViewById(R.id.PhoneVideoList), 0);
        pick(R.id.bottom_delete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("#193" + new File(a).getName(), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void shareOffersAChooserForTheVideo() throws Exception {
        File a = new File(addVideo("Holiday", "a.mp4", 100, 1000));
        a.getParentFile().mkdirs();
        // One byte is written so the size seen through the shared link can be checked as 1.
        Files.write(a.toPath(), new byte[]{7});
        VideoListActivity activity = openFolder(0);
        longPress(activity.findViewById(R.id.PhoneVideoList), 0);
        pick(R.id.bottom_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("#182", send.getAction());
        // Another app is handed a link that it can open.
        Uri video = send.getParcelableExtra("#186");
        assertEquals("content", video.getScheme());
        // Querying the link's openable columns returns the real name and the 1-byte size, which
        // shows the link points at this file.
        try (Cursor file = activity.getContentResolver().query(video, null, null, null, null)) {
            file.moveToFirst();
            assertEquals(a.getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(1, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void propertiesShowTheVideosNameAndPlace() {
        String a = addVideo("Holiday", "a.mp4", 100, 1000);
        VideoListActivity activity = openFolder(0);
        longPress(activity.findViewById(R.id.PhoneVideoList), 0);
        pick(R.id.bottom_properties);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String name = new File(a).getName();
        // No name holds the hidden separator "#25", so the title is the whole name.
        assertEquals(name, ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(name, ((TextView) dialog.findViewById(R.id.file_name)).getText().toString());
        // The location shown is the file's full path as the store returned it.
        assertEquals(a, ((TextView) dialog.findViewById(R.id.file_location)).getText().toString());
    }

    @Test
    public void aVideosOwnThumbnailIsShownAndDroppedWhenTheListIsParcelled() {
        // Both items share one name and each has its own in-memory bitmap, with no file behind
        // them.
        MediaItem[] videos = {new MediaItem(), new MediaItem()};
        for (MediaItem video : videos) {
            video.setName("b.mp4");
            video.setThumbnail(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        }
        VideoListActivity activity = openList(videos);
        ImageView image = Host.row(activity.findViewById(R.id.PhoneVideoList), 1).findViewById(R.id.imgIcon);
        // assertSame shows that the row displays the item's own Bitmap object rather than one
        // loaded again.
        assertSame(videos[1].getThumbnail(), ((BitmapDrawable) image.getDrawable()).getBitmap());

        // As when the list goes to another screen through the system.
        Parcel parcel = Parcel.obtain();
        // Writing the intent to a Parcel and reading it back reproduces a hand-over through the
        // system.
        activity.getIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // Without the app's class loader the serialized MediaItems could not be read back.
        copy.setExtrasClassLoader(MediaItem.class.getClassLoader());
        ArrayList<MediaItem> copied = (ArrayList<MediaItem>) copy.getSerializableExtra("#181");
        assertEquals("b.mp4", copied.get(1).getName());
        // The name survives the round trip but the thumbnail does not.
        assertNull(copied.get(1).getThumbnail());
    }
}
