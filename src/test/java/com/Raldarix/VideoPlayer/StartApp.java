/*
 * Runs the real launcher over a local folder of video files and prints each folder row as name:
 * count, using Host to fill the media store.
 */
package com.Raldarix.VideoPlayer;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The start example, kept out of the test run: puts the video files of the folder named by
 * -Dvideos into the host's media library and copies each to where the library keeps it (the
 * scanner's part), starts the launcher and prints the folder rows that it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Uses the current directory when -Dvideos is not set.
        File folder = new File(System.getProperty("videos", "."));
        for (File file : folder.listFiles()) {
            // Matches the four extensions regardless of case; other files are skipped. Duration 0
            // is passed because the rows show only name and count.
            if (file.getName().matches("(?i).*\\.(mp4|3gp|mkv|webm)")) {
                // Every file is filed under one folder named like the source folder, so the
                // launcher shows a single row for them.
                String path = Host.addVideo(folder.getName(), file.getName(), file.length(), 0);
                // The directory is made here because addVideo only records the path.
                new File(path).getParentFile().mkdirs();
                Files.copy(file.toPath(), new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        RecyclerView list = Host.layOut(Robolectric.setupActivity(FolderListActivity.class).findViewById(R.id.folder_list));
        // Only rows that were laid out are printed, so folders below the screen's height are left
        // out.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(FolderListActivityTest.text(list, i, R.id.folder_name) + ": "
                    + FolderListActivityTest.text(list, i, R.id.no_of_videos));
        }
    }
}
