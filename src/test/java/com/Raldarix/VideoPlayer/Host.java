/*
 * Test helpers that act as the device and the user. addVideo puts rows into Robolectric's media
 * store and returns the path the store assigned. layOut measures and lays out a screen so the
 * RecyclerView creates its row views. tap, longPress and pick send touches or item clicks, then
 * run the main looper so the app's handlers have fired before the caller asserts.
 */
package com.Raldarix.VideoPlayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** What the tests do as the host and as the user: fill the media library, lay out, touch rows. */
class Host {
    /** Puts a video into the host's media library, as the scanner would; returns its file's path. */
    static String addVideo(String folder, String name, long size, int duration) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        // Every video goes under Movies/<folder>/, so Holiday/Sub makes a folder row named Sub
        // inside Holiday.
        values.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/" + folder + "/");
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.SIZE, size);
        values.put(MediaStore.Video.Media.DURATION, duration);
        // After inserting, the DATA column is queried to learn the absolute path the store built
        // from the relative path and name.
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            // Only the path is returned; no file is written, so callers that need one on disk
            // create it themselves.
            return cursor.getString(0);
        }
    }

    /** Lays the list's screen out at the display's size, so that the list has its rows as children. */
    static RecyclerView layOut(RecyclerView list) {
        DisplayMetrics display = list.getResources().getDisplayMetrics();
        View screen = list.getRootView();
        // Without an explicit measure and layout the RecyclerView has no children, and getChildAt
        // would return null.
        screen.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, display.widthPixels, display.heightPixels);
        return list;
    }

    static View row(RecyclerView list, int position) {
        // position is a child index, which matches the adapter position only while the list is
        // unscrolled and the row fits on screen.
        return layOut(list).getChildAt(position);
    }

    private static MotionEvent touch(View view, int action) {
        // getLeft and getTop are relative to the parent, so this is the row's centre in the list's
        // own coordinates, where dispatchTouchEvent expects it.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                view.getLeft() + view.getWidth() / 2f, view.getTop() + view.getHeight() / 2f, 0);
    }

    static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        list.dispatchTouchEvent(touch(row, MotionEvent.ACTION_DOWN));
        list.dispatchTouchEvent(touch(row, MotionEvent.ACTION_UP));
        // Idling runs the click that the gesture posts, so a started activity or dialog is there
        // on return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void longPress(RecyclerView list, int position) {
        list.dispatchTouchEvent(touch(row(list, position), MotionEvent.ACTION_DOWN));
        // Holding only DOWN for the long-press timeout plus a 100 ms margin fires the long press;
        // no UP is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
    }

    /** Picks the item menuId of the bottom sheet that is showing. */
    static void pick(int menuId) {
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.bottom_sheet_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((MenuItem) grid.getAdapter().getItem(i)).getItemId() == menuId) {
                // The view passed is null; position and id are both the index i, and every item
                // with a matching id is clicked.
                grid.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
