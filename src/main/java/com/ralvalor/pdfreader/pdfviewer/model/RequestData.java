/*
 * Top of an object tree: page and count ints, a tag list and an ad type string, plus one
 * ItemGroup, one PageLayout and one ApiResponse. Readers reach the DeviceInfo list through
 * getLayout().getEntries().
 */
package com.ralvalor.pdfreader.pdfviewer.model;

import java.util.ArrayList;

/**
 * Root of the config document
 */
public class RequestData {
    private int totalPages;
    private int currentPage;
    private int retryCount;
    private int elapsedMs;
    private ArrayList<String> tags = new ArrayList<>();
    private int fileCount;
    private int wordCount;
    private int errorCount;
    /**
     * group, layout and response start null and stay so until set, so getLayout() and
     * getResponse() can return null and a caller must check before going on to getEntries().
     */
    private ItemGroup group;
    private PageLayout layout;
    private ApiResponse response;
    /**
     * adType starts as an empty string rather than null.
     */
    private String adType = "";

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setElapsedMs(int elapsedMs) {
        this.elapsedMs = elapsedMs;
    }

    /**
     * The list is stored as given; null is kept, unlike PageLayout.setEntries.
     */
    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public void setGroup(ItemGroup group) {
        this.group = group;
    }

    public PageLayout getLayout() {
        return layout;
    }

    public void setLayout(PageLayout layout) {
        this.layout = layout;
    }

    public ApiResponse getResponse() {
        return response;
    }

    public void setResponse(ApiResponse response) {
        this.response = response;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }
}
