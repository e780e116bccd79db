/*
 * Plain data holder for an action link, an icon link, a force flag and a new version number, with
 * a getter and setter for each.
 */
package com.ralvalor.pdfreader.pdfviewer.a.ads;

public class UpdateObject {
    private String link_action;
    private String link_icon;
    /**
     * Defaults to false until setForce is called.
     */
    private boolean force;
    /**
     * Defaults to 0 until setVersion_new is called.
     */
    private int version_new;

    public String getLink_action() {
        return link_action;
    }

    public void setLink_action(String link_action) {
        this.link_action = link_action;
    }

    public String getLink_icon() {
        return link_icon;
    }

    public void setLink_icon(String link_icon) {
        this.link_icon = link_icon;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public int getVersion_new() {
        return version_new;
    }

    public void setVersion_new(int version_new) {
        this.version_new = version_new;
    }
}
