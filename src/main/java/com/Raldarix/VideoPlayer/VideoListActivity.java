/*
 * Shows one folder's videos in a RecyclerView sorted by name, and lets the user play, rename,
 * delete, share or inspect each one. The list arrives as a serialized extra in the launching
 * intent. A tap starts VideoViewActivity for result with the tapped position and the whole list. A
 * long press opens a bottom sheet whose choices lead to the rename, delete, share and properties
 * helpers. Rename and delete change the videos list in place, record the first visible row in
 * scrollPosition and refresh the adapter, but only after checkStoragePermission reports that the
 * permission is already granted.
 */
package com.Raldarix.VideoPlayer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Raldarix.VideoPlayer.adapter.VideoListAdapter;
import com.Raldarix.VideoPlayer.dialog.FilePropertiesDialog;
import com.Raldarix.VideoPlayer.model.MediaFileInfo;
import com.Raldarix.VideoPlayer.model.MediaItem;
import com.Raldarix.VideoPlayer.touch.RecyclerTouchListener;
import com.Raldarix.VideoPlayer.util.MediaUtils;
import com.cocosw.bottomsheet.BottomSheet;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import app.strings.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class VideoListActivity extends AppCompatActivity
{
    ProgressBar progressBar;
    Toolbar toolbar;

    VideoListAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * The empty list is replaced in onCreate by the intent's list, and setupRecyclerView sorts
     * that same object in place, so the adapter, the tap handler, rename and delete all use
     * indexes in sorted order.
     */
    ArrayList<MediaItem> videos = new ArrayList<>();

    RecyclerView recyclerView;
    private String currentVideoPath;
    /**
     * Starting toolbar title, set in onCreate; onCreate then replaces it with the first video's
     * folder name, which onResume puts on the toolbar.
     */
    String title  = StringDecoder.decodeString(180);

    /**
     * Static, so the interstitial is reachable from the class itself; each onCreate replaces it
     * with a new one.
     */
    public static InterstitialAd interstitialAd;

    /**
     * scrollPosition holds the first visible row recorded before a rename or delete, and
     * setupRecyclerView reads it; clickCount counts taps on rows.
     */
    int     scrollPosition = 0,
            clickCount = 0;

    /**
     * Builds a confirm dialog for the item at list index pos but does not show it. Confirming asks
     * the MediaStore resolver to delete the rows that match a selection whose one argument is the
     * file path. The item leaves the list only when at least one row was deleted, so a failed
     * delete leaves the list as it was. Either button dismisses the dialog.
     */
    private AlertDialog
    createDeleteDialog(final MediaItem video, final int pos)
    {
        return new AlertDialog.Builder(this)
                .setTitle(StringDecoder.decodeString(192))
                .setMessage(StringDecoder.decodeString(193)+video.getName())
                .setPositiveButton(StringDecoder.decodeString(194),
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        scrollPosition = layoutManager.findFirstVisibleItemPosition();
                        // Delete video file.
                        if (getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            (StringDecoder.decodeString(172)),
                            new String[]{video.getFilePath()}) > 0)
                        {
                            // pos is the index the long press reported; removing it moves every
                            // later item up by one, so the whole adapter is refreshed rather than
                            // one row.
                            videos.remove(pos);
                            adapter.notifyDataSetChanged();

                            Toast.makeText(VideoListActivity.this, StringDecoder.decodeString(173) + video.getName(),
                                Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton((StringDecoder.decodeString(195)),
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                }).create();
    }

    /**
     * Sends the file at index pos through the system chooser, with a type, a text extra, a content
     * URI and the video's name as extras. The progress bar is shown and hidden within this single
     * call, and startActivity returns without waiting for the chosen app.
     */
    private void
    shareVideo(View anchor,int pos)
    {
        progressBar.setVisibility(View.VISIBLE);

        MediaItem video = videos.get(pos);
        currentVideoPath = video.getFilePath();
        String currentVideoName = video.getName();


        Intent shareVideo = new Intent(StringDecoder.decodeString(182));
        shareVideo.setType(StringDecoder.decodeString(183));
        shareVideo.putExtra(StringDecoder.decodeString(184),
                StringDecoder.decodeString(185) );
        // Another app reads the file through this app's FileProvider, as a plain path is no link.
        shareVideo.putExtra(StringDecoder.decodeString(186), FileProvider.getUriForFile(this,
                getPackageName() + ".fileprovider", new File(currentVideoPath)));
        shareVideo.putExtra(StringDecoder.decodeString(187), currentVideoName);
        // createChooser makes the system show its app picker each time instead of opening a
        // default handler.
        startActivity(Intent.createChooser(shareVideo, StringDecoder.decodeString(188) ));

        progressBar.setVisibility(View.GONE);
    }

    // Function to show a bottom sheet menu with rename, delete, properties, etc...
    private void
    showVideoMenu(final View anchor, final int pos)
    {
        String videoName = videos.get(pos).getName();

        // The sheet is titled with the video's name, its rows come from the
        // bottom_menu_videolistactivity menu, and the listener receives the menu item id of the
        // chosen row.
        BottomSheet.Builder bottomSheetDialog = new BottomSheet.Builder(this);
        bottomSheetDialog.title(videoName);
        bottomSheetDialog.sheet(R.menu.bottom_menu_videolistactivity);

        bottomSheetDialog.listener(new DialogInterface.OnClickListener()
        {
            MediaUtils utils = new MediaUtils();
            ListPopupWindow popupWindow = utils.createSortPopup(VideoListActivity.this, anchor);
            // video is read from the list when the listener object is built, which happens as the
            // sheet is set up, so each choice acts on the item that was long-pressed.
            final MediaItem video = videos.get(pos);

            @Override
            public void
                    onClick(DialogInterface dialog, int id) {
                    // Rename and delete need storage permission. When checkStoragePermission
                    // returns false it has only started a request, so the action is dropped and
                    // the user has to choose it again after granting. Share and properties run
                    // without the check, and any other id does nothing.
                    switch (id) {
                        case R.id.bottom_rename:
                            // Initiate a rename dialog popup window here
                            if (checkStoragePermission()) {
                                showRenameDialog(video, pos);
                            }
                            break;
                        case R.id.bottom_delete:
                            if (checkStoragePermission()) {
                                createDeleteDialog(video, pos).show();
                            }
                            break;
                        case R.id.bottom_share:
                            // Initiate a share function here
                            shareVideo(anchor, pos);
                            break;
                        case R.id.bottom_properties:
                            showProperties(anchor, video, pos);
                            break;
                        default:
                            // Do nothing
                    }

                }
        });
        bottomSheetDialog.show();
    }

    /**
     * Opens a rename dialog filled with the base name. The positive button's click listener is
     * attached after show(), once the button exists, so the dialog closes only on the branches
     * below that set dismissDialog to true.
     */
    private void
    showRenameDialog(final MediaItem video, final int pos)
    {
        final EditText editText = new EditText(this);
        // Only the part before the last dot is edited, e.g. "clip.mp4" is shown as "clip". A name
        // with no dot is edited whole.
        int dot = video.getName().lastIndexOf('.');
        final String previousName = dot < 0 ? video.getName() : video.getName().substring(0, dot);

        MediaUtils utils = new MediaUtils();
        final AlertDialog alertDialog = utils.createRenameDialog(this, previousName, editText);

        // Puts the cursor at the end of whatever text the editor holds after createRenameDialog.
        editText.setSelection(editText.getText().length());
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
        {
            File renamedFile;

            @Override
            public void
            onClick(View view)
            {
                Boolean dismissDialog = false;
                String s;
                String name = editText.getText().toString().trim();
                // The source file is rebuilt from the folder and the name, not from the stored
                // file path.
                File originalFile = new File(video.getFolder(), video.getName());
                originalFile.setWritable(true);

                // Results: an empty name shows an error; an unchanged base only closes the dialog;
                // a target that already exists shows an error; a failed renameTo shows another
                // error; only a successful rename updates the item, sends the broadcasts and
                // closes the dialog.
                if (!name.isEmpty())
                {
                    if (!name.equals(previousName))
                    {
                        // Only the base is swapped, e.g. base "clip" to "trip" turns "clip.mp4"
                        // into "trip.mp4", and "4.mp4" to "five" keeps its ".mp4".
                        renamedFile = new File(video.getFolder(), name + video.getName().substring(previousName.length()));
                        // An existing file is never overwritten; the dialog stays open with an
                        // error on the field.
                        if (renamedFile.exists())
                        {
                            dismissDialog = false;
                            editText.setError(StringDecoder.decodeString(175));
                        }
                        else
                        {
                            // Let's go ahead and rename the file
                            if (originalFile.renameTo(renamedFile))
                            {
                                // The file path follows the renamed file, so it stays in step
                                // with the file on disk.
                                videos.get(pos).setName(renamedFile.getName());
                                videos.get(pos).setFilePath(renamedFile.getPath());

                                // Remember the first visible position of the list.
                                scrollPosition = layoutManager.findFirstVisibleItemPosition();

                                // Two broadcasts are sent after the rename, one carrying the old
                                // file's URI and one the new file's URI, each with its own
                                // StringDecoder action.
                                sendBroadcast(new Intent(StringDecoder.decodeString(176), Uri.fromFile(originalFile)));
                                sendBroadcast(new Intent(StringDecoder.decodeString(177), Uri.fromFile(renamedFile)));
                                adapter.notifyDataSetChanged();
                                dismissDialog = true;

                                s = (StringDecoder.decodeString(178))+ name;
                                Toast.makeText(VideoListActivity.this, s,
                                        Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                dismissDialog = false;
                                s = (StringDecoder.decodeString(179));
                                editText.setError( s);
                            }
                        }
                    }
                    else
                    {
                        dismissDialog = true;
                    }
                }
                else
                {
                    dismissDialog = false;
                    s = (StringDecoder.decodeString(174));
                    editText.setError( s) ;
                }
                // dismissDialog is false on every error branch, so the dialog stays open and the
                // error shows on the field.
                if(dismissDialog)
                    alertDialog.dismiss();
            }
        });
    }


    // Function to populate the recycler view with the list of videos
    private void
    setupRecyclerView()
    {
        // With an empty list no adapter or layout manager is attached, and the activity only
        // records RESULT_OK as its result.
        if(videos.size() > 0)
        {
            // The adapter gets the same list object that is sorted below, so it shows the sorted
            // order.
            adapter = new VideoListAdapter(this, R.layout.video_list_item, videos);
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);

            // Restore the remembered scroll position; position zero is not set.
            if(scrollPosition > 0 && scrollPosition < videos.size())
            {
                recyclerView.getLayoutManager().scrollToPosition(scrollPosition);
            }

            // Sort the arrayList
            Collections.sort(videos, new Comparator<MediaItem>()
            {
                @Override
                public int
                compare(MediaItem s1, MediaItem s2)
                {
                    return s1.getName().compareToIgnoreCase(s2.getName());
                }
            });
        }
        else
        {
            setResult(RESULT_OK);
        }
    }

    private void setupAdHolder()
    {
        final LinearLayout holder = findViewById(R.id.ad_holder);
    }


    /**
     * Reads width and height from the item's file and fills a MediaFileInfo. Any
     * Throwable, checked ones included, is rethrown unchanged.
     */
    public void showProperties(View view, MediaItem video, int pos)
    {
        try
        {
            MediaFileInfo vInfo = new MediaFileInfo();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(video.getFilePath());

            String videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            // Resolution is the width, a StringDecoder separator, then the height, each as
            // extractMetadata returned it. The retriever is released before the other fields are
            // filled.
            vInfo.setResolution(videoWidth + (StringDecoder.decodeString(189)) + videoHeight);
            retriever.release();

            vInfo.setName(video.getName());
            vInfo.setLocation(video.getFilePath());
            // Duration and size are formatted by MediaUtils from the values stored in the item,
            // not read from the retriever.
            vInfo.setDuration(MediaUtils.formatDuration(video.getLength()));
            vInfo.setSize(MediaUtils.formatSize(video.getSize()));

            // The dialog object is built from the filled info and is not kept here.
            new FilePropertiesDialog(this, vInfo);

        }
        catch (Throwable e)
        {
            // sneakyThrow always throws, so this throw never runs; it only tells the compiler that
            // the method ends here.
            throw sneakyThrow(e);
        }
    }

    public void loadAd()
    {
        // Builds a default AdRequest and loads it into the layout's adView banner.
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public void loadInterstitialAd()
    {
        // A new interstitial is created on every onCreate and stored in the static field; its ad
        // unit id comes from the Wall string resource.
        interstitialAd = new InterstitialAd(this);
          interstitialAd.setAdUnitId(getString(R.string.Wall));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        if (interstitialAd.isLoaded())
        {
            interstitialAd.show();
        }
    }

    // Function to request permission from android os.
    public boolean
    checkStoragePermission() {
        // Below Android M the check is skipped and true is returned. From M on, a missing
        // permission starts a request with code 1 and false is returned at once; the caller's
        // action is not repeated when the answer comes back.
        boolean hasPermission = true;
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && checkSelfPermission(StringDecoder.decodeString(190)) != PackageManager.PERMISSION_GRANTED) {
            hasPermission = false;
            ActivityCompat.requestPermissions(this, new String[]{StringDecoder.decodeString(191)}, 1);
        }
        return hasPermission;
    }

    public void
    setupToolbar() {
        // Must run before the toolbar field is used, since onCreate and onResume both read it.
        // getSupportActionBar is non-null here because the toolbar was just installed as the
        // action bar.
        toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(true);
        mActionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one used when a tap starts VideoViewActivity; when that returns
        // RESULT_OK the whole task moves to the back instead of showing this list again.
        if (requestCode == 100 && resultCode == RESULT_OK)
        {
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        loadInterstitialAd();

        loadAd();

        progressBar = findViewById(R.id.share_progress);
        progressBar.setVisibility(View.GONE);


        setupToolbar();
        toolbar.setTitle(title);


        // The intent list must be non-null with at least one item, because the title comes from
        // the first item's folder name. The new title only reaches the toolbar in onResume, which runs
        // after onCreate.
        videos = (ArrayList<MediaItem>) getIntent().getSerializableExtra((StringDecoder.decodeString(181)));
        title = videos.get(0).getFolderName();

        recyclerView = findViewById(R.id.PhoneVideoList);
        // Must follow the assignment of videos, since setupRecyclerView reads that list and the
        // recyclerView found just above.
        setupRecyclerView();
        setupAdHolder();

        // RecyclerTouchListener reports a tap or a long press on a row together with its position.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                // The seventh tap raises clickCount to 7, and the check below resets it to 0.
                clickCount++;
                Intent playVideo = new Intent(VideoListActivity.this, VideoViewActivity.class);
                playVideo.putExtra(StringDecoder.decodeString(170), position);
                // The whole list is sent with the tapped index, so the player receives positions
                // in this list's sorted order.
                playVideo.putExtra(StringDecoder.decodeString(171), videos);
                startActivityForResult(playVideo, 100);

                if (clickCount >= 7)
                {
                    clickCount = 0;
                }
            }

            @Override
            public void onItemLongClick(View view, int position)
            {
                showVideoMenu(view, position);
            }
        }));
    }



    @Override
    public boolean
    onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the toolbar's back arrow finishes the activity; every item is reported as handled.
        if (id == android.R.id.home)
            finish();
        return true;
    }

    @Override
    protected void
    onPause()
    {
        super.onPause();

    }

    @Override
    public void
            onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request comes back with empty arrays, which counts as denied.
        int grantResult = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
    }

    @Override
    protected void
    onResume() {
        super.onResume();
        // Sets the title on every resume; the first resume shows the folder name assigned in
        // onCreate.
        toolbar.setTitle(title);
    }

    // Rethrows the given throwable unchanged, checked ones included.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // caller infers T as RuntimeException, which lets checked exceptions pass without a throws
        // clause.
        throw (T) thrown;
    }

}
