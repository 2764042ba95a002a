/*
 * Shows a centered, untitled properties dialog for a folder, passing a FolderItem's raw numbers
 * through MediaUtils before display. The constructor calls show(), whose onCreate inflates the
 * layout and only then binds the fields, sizes the window and wires OK.
 */
package com.Raldarix.VideoPlayer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.Raldarix.VideoPlayer.R;
import com.Raldarix.VideoPlayer.model.FolderItem;
import com.Raldarix.VideoPlayer.util.MediaUtils;

import app.strings.StringDecoder;

public class FolderPropertiesDialog extends Dialog implements
        android.view.View.OnClickListener {

    public Activity activity;
    FolderItem folderInfo;

    /**
     * onCreate reads folderInfo during show(), so it must be set first.
     */
    public FolderPropertiesDialog(Activity activity, FolderItem item) {
        super(activity);
        this.activity = activity;
        this.folderInfo = item;

        show();
    }

    public void bindFolderInfo(FolderItem item){
        TextView title = findViewById(R.id.dialog_title);
        title.setText(item.getName());

        TextView path = findViewById(R.id.file_location);
        // Shows the path up to, but not including, its last separator, so the path must contain
        // that separator.
        path.setText(item.getPath().substring(0, item.getPath().lastIndexOf(StringDecoder.decodeString(26))));

        TextView duration = findViewById(R.id.file_duration);
        // formatDuration reads the value as milliseconds, and formatSize scales the size in steps
        // of 1024.
        duration.setText(MediaUtils.formatDuration(item.getDuration()));

        TextView size = findViewById(R.id.file_size);
        size.setText(MediaUtils.formatSize(item.getSize()));

        TextView noFiles = findViewById(R.id.no_of_files);
        // Shows a fixed prefix followed by the count, so a count of 3 ends in "3".
        noFiles.setText(StringDecoder.decodeString(27) + item.getVideoCount());
    }
    public void setDialogWidth(){
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Uses 92% of the screen width with integer math, so 1080 px gives 994.
        wlp.width = activity.getResources().getDisplayMetrics().widthPixels - (activity.getResources().getDisplayMetrics().widthPixels * 8 / 100);
        window.setAttributes(wlp);
    }
    @Override
    public void onClick(View v) {
        // Every click dismisses the dialog, whatever the view id.
        switch (v.getId()) {
            case R.id.ok_button:
            default:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.media_folder_properties_dialog);
        findViewById(R.id.ok_button).setOnClickListener(this);
        bindFolderInfo(folderInfo);
        setDialogWidth();
        setCancelable(true);
    }
}
