package com.Raldarix.VideoPlayer.model;

import app.strings.StringDecoder;

/**
 * Folder summary read by FolderPropertiesDialog.
 */
public class FolderItem {
    private String name;
    private String path;
    private long size;
    private int count;
    private int sortOrder;

    /**
     * The sort order starts at 1, while size and count start at 0.
     */
    public FolderItem() {
        setName(StringDecoder.decodeString(23));
        setSortOrder(1);
        setPath(StringDecoder.decodeString(24));
        setSize(0);
        setCount(0);
    }

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public long getSize() {
        return size;
    }

    /**
     * FolderPropertiesDialog shows this value after a label in the no_of_files row.
     */
    public int getSortOrder() {
        return sortOrder;
    }

    public String getPath() {
        return path;
    }
}
