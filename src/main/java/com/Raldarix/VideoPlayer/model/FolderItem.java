/*
 * Holds one folder's name, path, total size, total duration and video count, with defaults set in
 * the constructor. FolderPropertiesDialog reads these fields for display.
 */
package com.Raldarix.VideoPlayer.model;

import app.strings.StringDecoder;

public class FolderItem {
    private String name;
    private String path;
    /**
     * MediaUtils.formatSize shows any value of 0 or below as a fixed string.
     */
    private long size;
    /**
     * When FolderPropertiesDialog shows this value, MediaUtils.formatDuration reads it as
     * milliseconds.
     */
    private int duration;
    private int videoCount;

    /**
     * The video count starts at 1, while size and duration start at 0.
     */
    public FolderItem() {
        setName(StringDecoder.decodeString(23));
        setVideoCount(1);
        setPath(StringDecoder.decodeString(24));
        setSize(0);
        setDuration(0);
    }

    public String getName() {
        return name;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDuration() {
        return duration;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public long getSize() {
        return size;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public String getPath() {
        return path;
    }
}
