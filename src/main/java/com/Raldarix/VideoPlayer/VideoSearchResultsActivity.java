/*
 * Searches the per-folder video lists held in FolderListActivity's static field and shows the
 * matches in a ListView. A query runs only when the search is submitted. filterResults then scans
 * every folder, keeps each video whose name contains the text ignoring case, and writes the
 * match's folder index and position into its width and height. Tapping a result starts
 * VideoViewActivity with that folder's list and position, and collapsing the search field finishes
 * the activity. onCreateOptionsMenu must have set up searchView before any query runs.
 */
package com.Raldarix.VideoPlayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.Raldarix.VideoPlayer.adapter.VideoArrayAdapter;
import com.Raldarix.VideoPlayer.model.MediaItem;

import app.strings.StringDecoder;

import java.util.ArrayList;

public class VideoSearchResultsActivity extends AppCompatActivity
{
    SearchView searchView;
    TextView emptyView;
    ListView listView;

    //used to store results
    ArrayList<MediaItem> results = new ArrayList<>();
    /**
     * After loadFolderVideos this is FolderListActivity's own static list, not a copy; the outer
     * index is the folder and the inner index is the video's position in it.
     */
    ArrayList<ArrayList<MediaItem>> folderVideos = new ArrayList<ArrayList<MediaItem>>();

    /**
     * Created by the first query that finds results and reused afterwards, since it wraps the
     * results list that each query clears and refills.
     */
    VideoArrayAdapter adapter = null;
    Toolbar toolbar;

    private void
    filterResults(String newText)
    {
       // results is cleared first, so the adapter's list is already empty when the blank-query
       // branch refreshes it.
       results.clear();
        newText = newText.trim();

        // A blank or all-space query hides both the list and the empty message.
        if(newText.isEmpty())
        {
            if (adapter != null)
                adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
        else
        {
            for (int i = 0; i < folderVideos.size(); i++)//Each folders
            {
                for (int j = 0; j < folderVideos.get(i).size(); j++)//Each videos
                {
                 // Matching is a substring test ignoring case, e.g. the query "Cat" matches
                 // "my_cat.mp4".
                 if (folderVideos.get(i).get(j).getName().toLowerCase().contains(newText.toLowerCase()))
                    {
                        // Overwrites width and height on the same objects FolderListActivity
                        // holds, e.g. the third video of the second folder gets width 1 and height
                        // 2; the click handler reads them back.
                        folderVideos.get(i).get(j).setWidth(i);//To retrieve its folder
                        folderVideos.get(i).get(j).setHeight(j);//To retrieve its position
                       results.add(folderVideos.get(i).get(j));
                    }
                }
            }
            if(results.size() > 0)
            {
                // The click listener is set once, together with the adapter, and reads results at
                // tap time, so it works for later queries too.
                if (adapter == null)
                {
                    adapter = new VideoArrayAdapter(this, R.layout.video_list_item, results);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void
                        onItemClick(AdapterView<?> adapterView, View view, int position, long id)
                        {
                            Intent playVideo = new Intent(VideoSearchResultsActivity.this, VideoViewActivity.class);
                            // Sends the position within the folder and the whole folder's list, so
                            // the player works on the folder rather than on the result list.
                            playVideo.putExtra((StringDecoder.decodeString(170)), results.get(position).getHeight());
                            playVideo.putExtra((StringDecoder.decodeString(171)), folderVideos.get(results.get(position).getWidth()));
                            startActivityForResult(playVideo, 100);
                        }

                    });
                }
                else
                    adapter.notifyDataSetChanged();

                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            else
            {

                // The adapter is refreshed to show the now empty results, and the empty message
                // takes the list's place.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }

    }

    private void
    loadFolderVideos(Intent intent)
    {
        // The intent is not read; each call takes the list from FolderListActivity's static field
        // again.
        folderVideos = FolderListActivity.folderVideos;
    }

    public void
    setupToolbar() {

        toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(true);
        mActionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        // The title is hidden, leaving the toolbar to the search field.
        mActionBar.setDisplayShowTitleEnabled(false);

    }

    @Override
    protected void
    onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results);

        listView = findViewById(R.id.PhoneVideoList);
        emptyView = findViewById(R.id.empty_message);

        loadFolderVideos(getIntent());
        setupToolbar();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);

        // The search field is expanded and focused at once, so the activity opens ready for
        // typing.
        searchItem.expandActionView();
        searchView = (SearchView) searchItem.getActionView();
        searchView.setFocusable(true);
        searchView.setIconified(false);
        searchView.requestFocusFromTouch();
        searchView.setActivated(true);
        searchView.setQueryHint((StringDecoder.decodeString(198)));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean
            onQueryTextSubmit(String query)
            {
                filterResults(query);
                // Returning false lets the SearchView also carry out its default submit action.
                return false;
            }

            @Override
            public boolean
            onQueryTextChange(String newText) {
                // Typing alone does not filter; results change only on submit.
                return false;
            }
        });

        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener()
        {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return false;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search field finishes the activity, and returning false stops the
                // field from collapsing while it closes.
                finish();
                return false;
            }
        });

        //adding color to search edit text
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.lightGrey));

        return true;
    }

    @Override
    protected void
    onNewIntent(Intent intent)
    {
        // A new intent only refreshes folderVideos; results already shown stay until the next
        // submit.
        loadFolderVideos(intent);
    }

    @Override
    public boolean
    onOptionsItemSelected(MenuItem item)
    {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Selecting the search item itself shows a StringDecoder message as a toast; every other
        // id goes to the superclass.
        if (id == R.id.action_search)
        {
            Toast.makeText(getApplicationContext(),
                    (StringDecoder.decodeString(199)), Toast.LENGTH_SHORT).show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
