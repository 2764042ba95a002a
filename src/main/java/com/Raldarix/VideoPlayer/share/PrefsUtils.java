package com.Raldarix.VideoPlayer.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.Raldarix.VideoPlayer.model.MediaItem;

public class PrefsUtils {
    public static int getIntPref(Context context, String key) {
        // A key that was never saved reads as 0.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    public static void saveDuration(Context context, MediaItem media) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Keyed by file path, so items with the same path overwrite one entry. commit() writes before
        // returning.
        prefs.edit().putInt(media.getFilePath(), media.getDuration()).commit();
    }
}
