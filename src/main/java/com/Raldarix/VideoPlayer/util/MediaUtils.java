/*
 * Formats media durations and byte sizes for display, and builds two UI pieces that are returned
 * unshown: a rename dialog around a caller-supplied EditText and a sort menu popup anchored to a
 * view. The formatters are static, while the builders are instance methods whose results the
 * caller must show.
 */
package com.Raldarix.VideoPlayer.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.SimpleAdapter;

import com.Raldarix.VideoPlayer.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.strings.StringDecoder;

public class MediaUtils {

    /**
     * Duration is in milliseconds. For 3,725,000: hours is 1, mins is 125,000/60,000 = 2 and secs
     * is 5,000/1,000 = 5. Hours above zero pick the three-field pattern; otherwise only minutes
     * and seconds are formatted.
     */
    public static String formatDuration(int duration) {
        int hours = duration / 3600000;
        int mins = duration % 3600000 / 60000;
        int secs = duration % 60000 / 1000;

        if (hours > 0) {
            return String.format(StringDecoder.decodeString(108), hours, mins, secs);
        } else {
            return String.format(StringDecoder.decodeString(109), mins, secs);
        }
    }

    public static String formatSize(long size) {
        if (size <= 0) {
            return StringDecoder.decodeString(100);
        }

        String units[] = new String[]{StringDecoder.decodeString(101), StringDecoder.decodeString(102),
                StringDecoder.decodeString(103), StringDecoder.decodeString(104),
                StringDecoder.decodeString(105)};
        // digitGroups counts whole steps of 1024. For 1536, log10(1536)/log10(1024) is about 1.06,
        // which truncates to 1, so 1536/1024 = 1.5 is formatted and paired with units[1]. The five
        // units cover groups 0 to 4.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));

        return new DecimalFormat(StringDecoder.decodeString(106)).format(size / Math.pow(1024, digitGroups)) +
                StringDecoder.decodeString(107) + units[digitGroups];
    }

    public AlertDialog createRenameDialog(Context context, String oldname, EditText newname) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(StringDecoder.decodeString(117));

        // The caller's EditText becomes the dialog body, prefilled with oldname, and the caller
        // reads the new name from it afterwards. As a child it must not already have a parent
        // view.
        final EditText input = newname;
        input.setText(oldname);

        builder.setView(input);

        // With null listeners, either button only dismisses the dialog.
        builder.setPositiveButton(StringDecoder.decodeString(118), null);
        builder.setNegativeButton(StringDecoder.decodeString(119), null);

        return builder.create();
    }

    public ListPopupWindow createSortPopup(Context context, View anchor){

        final ListPopupWindow popup = new ListPopupWindow(context);

        List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
        if (aList.isEmpty()) {
            aList.clear();

            HashMap<String, String> hm = new HashMap<String, String>();
            hm.put(StringDecoder.decodeString(110), StringDecoder.decodeString(111));
            aList.add(hm);

            hm = new HashMap<String, String>();
            hm.put(StringDecoder.decodeString(112), StringDecoder.decodeString(113));
            aList.add(hm);

            hm = new HashMap<String, String>();
            hm.put(StringDecoder.decodeString(114), StringDecoder.decodeString(115));
            aList.add(hm);
        }

        // For each map, the adapter puts the value stored under the key named here into the row's
        // item_text view.
        SimpleAdapter mAdapter = new SimpleAdapter(
                context, aList,
                R.layout.media_menu_item,
                new String[] {StringDecoder.decodeString(116)},
                new int[] {R.id.item_text}
        );

        popup.setAnchorView(anchor);
        popup.setAdapter(mAdapter);

        // 130dp converted to pixels
        popup.setWidth((int) (context.getApplicationContext().getResources().getDisplayMetrics().density * 130.0F
                + 0.5F));
        // Aligns the popup's right edge with the anchor's right edge, which needs the popup width
        // set first. At density 2.0, a 200 px anchor and a 260 px popup give an offset of -60.
        popup.setHorizontalOffset(anchor.getWidth() - popup.getWidth());

        // Returned unshown and with no item click listener set.
        return popup;
    }

}
