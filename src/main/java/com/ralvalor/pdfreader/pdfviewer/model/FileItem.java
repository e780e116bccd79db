/*
 * Plain mutable record for one listed file: size, MIME type, page count, rotation, duration, path
 * and name, plus favourite and selection flags, each read and written through a matching getter
 * and setter with no checks.
 */
package com.ralvalor.pdfreader.pdfviewer.model;

/**
 * One item of a category
 */
public class FileItem {
    /**
     * The ints start at 0 and the flags at false, while getPath, getName and getMimeType return an
     * empty string until set.
     */
    private int size;
    private String mimeType = "";
    private int pageCount;
    private int rotation;
    private boolean favorite;
    private int duration;
    private boolean selected;
    /**
     * Setters store the string given, so passing null makes the getter return null instead of the
     * empty default.
     */
    private String path = "";
    private String name = "";

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
