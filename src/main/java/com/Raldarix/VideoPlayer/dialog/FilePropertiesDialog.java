/*
 * Shows a centered, untitled properties dialog for one media file, filling its text views from a
 * MediaFileInfo whose fields are already strings. The constructor shows the dialog at once. show()
 * runs onCreate, which inflates the layout, binds the fields, sizes the window and wires the OK
 * button, so the views exist only after that call.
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
import com.Raldarix.VideoPlayer.model.MediaFileInfo;

import app.strings.StringDecoder;

public class FilePropertiesDialog extends Dialog implements
        android.view.View.OnClickListener {

    public Activity activity;
    MediaFileInfo fileInfo;

    /**
     * show() runs onCreate, which reads fileInfo, so activity and fileInfo must be assigned before
     * it is called.
     */
    public FilePropertiesDialog(Activity activity, MediaFileInfo item) {
        super(activity);
        this.activity = activity;
        this.fileInfo = item;

        show();
    }

    public void bindFileInfo(MediaFileInfo fileInfo){
        TextView title = findViewById(R.id.dialog_title);
        // The title is the name up to, but not including, the last separator, or the whole name
        // if there is none.
        int end = fileInfo.getName().lastIndexOf(StringDecoder.decodeString(25));
        title.setText(end < 0 ? fileInfo.getName() : fileInfo.getName().substring(0, end));

        TextView name = findViewById(R.id.file_name);
        name.setText(fileInfo.getName());

        TextView location = findViewById(R.id.file_location);
        location.setText(fileInfo.getLocation());

        TextView duration = findViewById(R.id.file_duration);
        duration.setText(fileInfo.getDuration());

        TextView size = findViewById(R.id.file_size);
        size.setText(fileInfo.getSize());

        TextView resolution = findViewById(R.id.file_resolution);
        resolution.setText(fileInfo.getResolution());
    }
    public void setDialogWidth(){
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Width is the screen width minus 8% of it, in integer pixels: for 1080 px, 1080*8/100 is
        // 86, leaving 994.
        wlp.width = activity.getResources().getDisplayMetrics().widthPixels - (activity.getResources().getDisplayMetrics().widthPixels * 8 / 100);
        window.setAttributes(wlp);
    }
    @Override
    public void onClick(View v) {
        // Only the OK button gets this listener, and every view id falls through to dismiss.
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
        // requestWindowFeature must come before setContentView, because Android rejects feature
        // requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.media_file_properties_dialog);
        findViewById(R.id.ok_button).setOnClickListener(this);
        // bindFileInfo needs the inflated layout, so it has to run after setContentView.
        bindFileInfo(fileInfo);
        setDialogWidth();
        // Besides the OK button, the back key can also dismiss the dialog.
        setCancelable(true);
    }
}
