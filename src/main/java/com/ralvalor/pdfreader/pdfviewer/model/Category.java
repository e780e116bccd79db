package com.ralvalor.pdfreader.pdfviewer.model;

import java.util.ArrayList;

/**
 * A record keyed by key and name, holding a count, a sort order and its file items
 */
public class Category {
    private String categoryName = "";
    private String categoryKey = "";
    private int itemCount;
    private int sortOrder;
    private boolean visible;
    private boolean expanded;
    private ArrayList<FileItem> items = new ArrayList<>();

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public ArrayList<FileItem> getItems() {
        return items;
    }

    // The list is iterated without a null check, so it is never null
    public void setItems(ArrayList<FileItem> items) {
        this.items = items == null ? new ArrayList<FileItem>() : items;
    }
}
