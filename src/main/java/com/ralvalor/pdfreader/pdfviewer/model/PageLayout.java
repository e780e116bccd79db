/*
 * Groups page size, margins, zoom, start page, index, scale and offset ints with a list of
 * DeviceInfo entries, and RequestData holds one of these. Only the zoom level and the entries can
 * be read back.
 */
package com.ralvalor.pdfreader.pdfviewer.model;

import java.util.ArrayList;

/**
 * Ad section of the config: switches and the waterfall of entries
 */
public class PageLayout {
    private int pageWidth;
    private int pageHeight;
    private int marginTop;
    private int marginBottom;
    private int zoomLevel;
    private int startPage;
    private int pageIndex;
    private int scale;
    private int offset;
    private ArrayList<DeviceInfo> entries = new ArrayList<>();

    public void setPageWidth(int pageWidth) {
        this.pageWidth = pageWidth;
    }

    public void setPageHeight(int pageHeight) {
        this.pageHeight = pageHeight;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by every later caller.
     */
    public ArrayList<DeviceInfo> getEntries() {
        return entries;
    }

    /**
     * A null argument becomes a new empty list, so together with the non-null initial value
     * getEntries never returns null and callers can loop over it without a check; a non-null list
     * is kept, not copied.
     */
    public void setEntries(ArrayList<DeviceInfo> entries) {
        this.entries = entries == null ? new ArrayList<DeviceInfo>() : entries;
    }
}
