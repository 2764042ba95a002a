/*
 * Launches two outward intents: one opens a rating page and has a fallback target, and the other
 * sends a share message naming the app and its package through the system chooser.
 */
package com.Raldarix.VideoPlayer.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.Raldarix.VideoPlayer.R;

import app.strings.StringDecoder;

public class AppIntents {

    public static void rateApp(Context ctx) {
        // If no activity can handle the first intent, startActivity throws and the second intent
        // is tried. An exception from that second intent is not caught.
        try {
            ctx.startActivity(new Intent(StringDecoder.decodeString(147),
                    Uri.parse(StringDecoder.decodeString(148))));
        } catch (Exception e) {
            ctx.startActivity(new Intent(StringDecoder.decodeString(149),
                    Uri.parse(StringDecoder.decodeString(150))));
        }
    }

    public static void shareApp(Context ctx) {

        Intent shareIntent = new Intent(StringDecoder.decodeString(139));
        shareIntent.setType(StringDecoder.decodeString(140));
        shareIntent.putExtra(StringDecoder.decodeString(141), StringDecoder.decodeString(142) + ctx.getString(R.string.app_name) +
                StringDecoder.decodeString(143) + ctx.getPackageName());
        shareIntent.putExtra(StringDecoder.decodeString(144), StringDecoder.decodeString(145));
        // createChooser asks the user to pick the target app each time instead of using a default.
        ctx.startActivity(Intent.createChooser(shareIntent, StringDecoder.decodeString(146)));
    }
}
