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
    private String title;
    private String folder;
    private String path;

    private long size;
    private int position;
    private int duration;

    private int width;
    private int height;

    // Bitmap is not Serializable, so a serialized item arrives without its thumbnail.
    private transient Bitmap thumbnail;

    /**
     * Every field goes through its setter, so a new item has zero width, height, size, position
     * and duration and a null thumbnail.
     */
    public MediaItem() {
        setRotation(0);

        setName(StringDecoder.decodeString(8));
        setTitle(StringDecoder.decodeString(9));
        setFolder(StringDecoder.decodeString(10));

        setPath(StringDecoder.decodeString(11));
        setGenre(StringDecoder.decodeString(12));
        setAlbum(StringDecoder.decodeString(13));

        setWidth(0);
        setHeight(0);

        setSize(0);
        setPosition(0);
        setDuration(0);

        setThumbnail((Bitmap) null);

        setMimeType(null);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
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

    public void setPath(String path) {
        this.path = path;
    }

    // The value is not stored.
    public void setRotation(int rotation) {
    }

    public String getPath() {
        return path;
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

    public String getTitle() {
        return title;
    }

    /**
     * PrefsUtils.saveDuration uses the title as its preference key, so changing the title moves
     * where a saved duration is stored.
     */
    public void setTitle(String title) {
        this.title = title;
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
