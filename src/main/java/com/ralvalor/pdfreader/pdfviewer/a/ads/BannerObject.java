package com.ralvalor.pdfreader.pdfviewer.a.ads;

/**
 * The stored banner config: the network ad id, the network type ("admob", "fan" or "iron") and
 * whether the banner is shown.
 */
public class BannerObject {
    private String id;
    private String type;
    private boolean is_show;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isIs_show() {
        return is_show;
    }

    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }
}
