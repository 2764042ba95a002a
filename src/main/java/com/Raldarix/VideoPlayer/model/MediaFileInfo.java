package com.Raldarix.VideoPlayer.model;

/**
 * Every field is a ready-made string. FilePropertiesDialog puts each one into a text view
 * unchanged.
 */
public class MediaFileInfo {
    private String name;
    private String location;
    private String duration;
    private String size;
    private String resolution;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    /**
     * FilePropertiesDialog cuts the name at the last separator it looks for, so a name without one
     * is shown whole as its title.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
