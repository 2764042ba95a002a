/*
 * Binds a list of FolderItem objects to RecyclerView rows, each showing the folder's name and a
 * label built from its video count and the unit word passed in. The constructor keeps the caller's
 * list itself, along with the unit. onCreateViewHolder inflates folder_list_item into a
 * FolderViewHolder, and onBindViewHolder fills that holder from the folder at the same position.
 */
package com.Raldarix.VideoPlayer.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Raldarix.VideoPlayer.R;
import com.Raldarix.VideoPlayer.model.FolderItem;
import com.Raldarix.VideoPlayer.model.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row per folder: its name, plus a count label built from folder.getVideoCount() and the
 * unit word.
 */
public class FolderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list itself, not a copy; its size is what getItemCount reports.
     */
    private List<FolderItem> folders;
    private Activity activity;
    private String unit;

    public FolderListAdapter(Activity activity, int textViewResourceId,
                             ArrayList<FolderItem> items, String unit, ArrayList<ArrayList<MediaItem>> videos) {
        this.unit = unit;
        this.activity = activity;
        this.folders = items;

    }

    @Override
    public int getItemCount() {

        return folders.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id follows the row slot, not the folder, if the list is
        // reordered.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                    int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.folder_list_item, parent, false);
        FolderViewHolder vh = new FolderViewHolder(v, viewType);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){

        // The cast holds because onCreateViewHolder only ever creates FolderViewHolder instances.
        FolderViewHolder h = (FolderViewHolder)holder;
        FolderItem folder = folders.get(position);
        h.folderName.setText(folder.getName());
        String units= " "+unit;

        // The plural is used only above 1: a count of 3 gives "3", a space, the unit and "s",
        // while a count of 1 or 0 keeps the bare unit.
        if ( folder.getVideoCount()>1 )
            units += "s";

        h.videoCount.setText(""+folder.getVideoCount()+units);
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder{

        TextView folderName;
        TextView videoCount;


public FolderViewHolder(View itemView, int viewType) {
    super(itemView);
    folderName = itemView.findViewById(R.id.folder_name);
    videoCount = itemView.findViewById(R.id.no_of_videos);
}

}
}
