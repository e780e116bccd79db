/*
 * Holds a label, three int bounds and a list of Category items, all set through setters only;
 * items starts empty, and setItems keeps whatever list it is given, null included.
 */
package com.ralvalor.pdfreader.pdfviewer.model;

import java.util.ArrayList;

/**
 * A labelled group of categories in the config
 */
public class ItemGroup {
    private int end;
    private int offset;
    private int limit;
    private String label = "";
    private ArrayList<Category> items = new ArrayList<>();

    public void setEnd(int end) {
        this.end = end;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setItems(ArrayList<Category> items) {
        this.items = items;
    }
}
