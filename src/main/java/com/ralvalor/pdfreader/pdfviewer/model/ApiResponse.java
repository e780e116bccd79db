package com.ralvalor.pdfreader.pdfviewer.model;

/**
 * Promotion part of the config: on/off switch, lock flag, image address and link
 */
public class ApiResponse {
    private int enabled;
    private int locked;
    private String imageUrl = "";
    private String linkUrl = "";

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public int getLocked() {
        return locked;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
