/*
 * Builds the launcher's folder list from a single media-library query. loadFolders walks the
 * videos in path order and groups them by parent directory. It fills two lists that share indices:
 * folders holds the rows and folderVideos holds each row's videos, so position p in the list means
 * folders.get(p) and folderVideos.get(p). onCreate hands both list objects to the adapter. A tap
 * sends folderVideos.get(p) to VideoListActivity, a long press gives folders.get(p) to the
 * properties dialog, and the menu starts search, share or rate.
 */
package com.Raldarix.VideoPlayer;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Raldarix.VideoPlayer.adapter.FolderListAdapter;
import com.Raldarix.VideoPlayer.dialog.FolderPropertiesDialog;
import com.Raldarix.VideoPlayer.model.FolderItem;
import com.Raldarix.VideoPlayer.model.MediaItem;
import com.Raldarix.VideoPlayer.share.AppIntents;
import com.Raldarix.VideoPlayer.touch.RecyclerTouchListener;

import app.strings.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The launcher: one row per folder of the media library that holds videos. A tap opens
 * VideoListActivity with that folder's videos, a long press shows the folder's properties.
 */
public class FolderListActivity extends AppCompatActivity
{
    /**
     * One list of videos per folder, in the same order as folders; VideoSearchResultsActivity
     * searches it.
     */
    public static ArrayList<ArrayList<MediaItem>> folderVideos = new ArrayList<>();
    /**
     * Holds one row per distinct parent directory, in the order that directory is first met in the
     * query; index i always matches folderVideos.get(i).
     */
    ArrayList<FolderItem> folders = new ArrayList<>();

    // Reads every video of the media library, ordered by path, and groups them by their folder.
    private void
    loadFolders()
    {
        // These are fresh lists rather than cleared ones, so anything still holding the previous
        // static folderVideos keeps its old contents.
        folderVideos = new ArrayList<>();
        folders = new ArrayList<>();
        // Maps a folder path to its row index. A folder met again after other folders' videos
        // therefore rejoins its first row instead of getting a second one, as when a subfolder's
        // path sorts between two of its parent's files.
        HashMap<String, Integer> folderIndex = new HashMap<>();
        // The order of these columns fixes the indices 0 to 4 read from the cursor below; adding
        // or reordering a column means changing those reads too.
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT};
        // Sorting by DATA (the full path) orders each folder's videos by path, and orders folders
        // by where their first video sorts.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Video.Media.DATA);
        // A null cursor leaves both lists empty, so the screen shows no rows.
        if (cursor == null)
            return;
        while (cursor.moveToNext())
        {
            // Each entry is split into folder path and folder name. For example,
            // .../Movies/Holiday/a.mp4 gives folder .../Movies/Holiday and name Holiday; for
            // Holiday/Sub the name is just Sub.
            File file = new File(cursor.getString(0));
            MediaItem video = new MediaItem();
            video.setFilePath(file.getPath());
            video.setName(file.getName());
            video.setFolder(file.getParent());
            video.setFolderName(file.getParentFile().getName());
            video.setSize(cursor.getLong(1));
            // DURATION is read as int milliseconds into length; each folder's duration below is
            // the sum of these.
            video.setLength(cursor.getInt(2));
            video.setWidth(cursor.getInt(3));
            video.setHeight(cursor.getInt(4));

            Integer index = folderIndex.get(video.getFolder());
            if (index == null)
            {
                // The new folder's index is the current size, which is the position its row will
                // take. folders and folderVideos grow together only here, which keeps their
                // indices equal.
                index = folders.size();
                folderIndex.put(video.getFolder(), index);
                FolderItem folder = new FolderItem();
                folder.setName(video.getFolderName());
                folder.setPath(video.getFolder());
                // The count starts at 0 because the lines below count every video, including the
                // one that created the folder, so a folder's first video makes 1.
                folder.setVideoCount(0);
                folders.add(folder);
                folderVideos.add(new ArrayList<MediaItem>());
            }
            // For example, three Holiday videos of 1000 ms and 100 bytes each end with videoCount
            // 3, duration 3000 and size 300.
            folderVideos.get(index).add(video);
            FolderItem folder = folders.get(index);
            folder.setVideoCount(folder.getVideoCount() + 1);
            folder.setDuration(folder.getDuration() + video.getLength());
            folder.setSize(folder.getSize() + video.getSize());
        }
        // The cursor is closed only on the normal path; the early return above has no cursor to
        // close.
        cursor.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_list);
        setSupportActionBar(findViewById(R.id.my_toolbar));

        // Must run before the adapter is built, since the adapter is given the list objects this
        // call creates.
        loadFolders();

        RecyclerView recyclerView = findViewById(R.id.folder_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new FolderListAdapter(this, R.layout.folder_list_item, folders,
                getString(R.string.video), folderVideos));
        // The touch listener's position indexes both lists directly, which holds because they
        // share indices.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                Intent showVideos = new Intent(FolderListActivity.this, VideoListActivity.class);
                // The whole list of the tapped folder goes as one serializable extra; the other
                // folders' videos are not sent.
                showVideos.putExtra(StringDecoder.decodeString(181), folderVideos.get(position));
                startActivity(showVideos);
            }

            @Override
            public void onItemLongClick(View view, int position)
            {
                // Gets the FolderItem whose count, duration and size totals were summed in
                // loadFolders.
                new FolderPropertiesDialog(FolderListActivity.this, folders.get(position));
            }
        }));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.folder_list_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // Handled items fall through to return true; any other id goes to the superclass.
        if (id == R.id.search_videos)
            startActivity(new Intent(this, VideoSearchResultsActivity.class));
        else if (id == R.id.share_app)
            AppIntents.shareApp(this);
        else if (id == R.id.rate_app)
            AppIntents.rateApp(this);
        else
            return super.onOptionsItemSelected(item);
        return true;
    }
}
