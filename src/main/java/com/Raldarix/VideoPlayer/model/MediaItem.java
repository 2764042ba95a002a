package com.Raldarix.VideoPlayer.model;

import android.graphics.Bitmap;

import java.io.Serializable;

import app.strings.StringDecoder;

/**
 * Media record that every constructor leaves fully set. Rotation, genre, album and mime type are
 * accepted but not kept.
 */
public class MediaItem implements Serializable {
    private String name;
    private String filePath;
    private String folder;
    private String folderName;

    private long size;
    private int length;
    private int duration;

    private int width;
    private int height;

    // Bitmap is not Serializable, so a serialized item arrives without its thumbnail.
    private transient Bitmap thumbnail;

    /**
     * Every field goes through its setter, so a new item has zero width, height, size, length
     * and duration and a null thumbnail.
     */
    public MediaItem() {
        setRotation(0);

        setName(StringDecoder.decodeString(8));
        setFilePath(StringDecoder.decodeString(9));
        setFolder(StringDecoder.decodeString(10));

        setFolderName(StringDecoder.decodeString(11));
        setGenre(StringDecoder.decodeString(12));
        setAlbum(StringDecoder.decodeString(13));

        setWidth(0);
        setHeight(0);

        setSize(0);
        setLength(0);
        setDuration(0);

        setThumbnail(null);

        setMimeType(null);
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    // The value is not stored.
    public void setAlbum(String album) {
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    // The value is not stored.
    public void setGenre(String genre) {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    // The value is not stored.
    public void setRotation(int rotation) {
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFolder() {
        return folder;
    }

    // The value is not stored.
    public void setMimeType(String mimeType) {
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * PrefsUtils.saveDuration uses the file path as its preference key, so changing the path moves
     * where a saved duration is stored.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Held as an int, the same type formatDuration and saveDuration take.
     */
    public int getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }
}
