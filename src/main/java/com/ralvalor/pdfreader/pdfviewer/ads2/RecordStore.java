package com.ralvalor.pdfreader.pdfviewer.ads2;

import android.content.Context;

import com.ralvalor.pdfreader.pdfviewer.model.Category;
import com.ralvalor.pdfreader.pdfviewer.model.FileItem;

import java.util.ArrayList;

/**
 * Local counters, kept as category records in the preferences: one category per category/action pair,
 * one item per placement/network pair, the item's page count being its counter
 */
public class RecordStore {
    private static RecordStore instance;
    private final Context context;

    private RecordStore(Context context) {
        this.context = context;
    }

    public static RecordStore getInstance(Context context) {
        if (instance == null) {
            instance = new RecordStore(context);
        }
        return instance;
    }

    private ArrayList<Category> loadRecords() {
        return RemoteDataLoader.getInstance().parseEntries(AppPreferences.getInstance(context).getRecordsJson());
    }

    private static Category findRecord(ArrayList<Category> records, String key, String name) {
        for (Category record : records) {
            if (record.getCategoryKey().equals(key) && record.getCategoryName().equals(name)) {
                return record;
            }
        }
        return null;
    }

    public void addOrIncrement(String placement, String category, String action, String network) {
        try {
            ArrayList<Category> records = loadRecords();
            Category record = findRecord(records, category, action);
            if (record == null) {
                record = new Category();
                record.setCategoryKey(category);
                record.setCategoryName(action);
                record.setVisible(true);
                records.add(record);
            }
            FileItem counter = null;
            for (FileItem item : record.getItems()) {
                if (item.getPath().equals(placement) && item.getName().equals(network)) {
                    counter = item;
                    break;
                }
            }
            if (counter == null) {
                counter = new FileItem();
                counter.setPath(placement);
                counter.setName(network);
                record.getItems().add(counter);
            }
            counter.setPageCount(counter.getPageCount() + 1);
            record.setItemCount(record.getItemCount() + 1);
            AppPreferences.getInstance(context).saveRecords(records);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Adds the given records that are not stored yet; stored ones keep their counters
    public void mergeEntries(ArrayList<Category> entries) {
        if (entries == null) {
            return;
        }
        try {
            ArrayList<Category> records = loadRecords();
            for (Category entry : entries) {
                if (findRecord(records, entry.getCategoryKey(), entry.getCategoryName()) == null) {
                    records.add(entry);
                }
            }
            AppPreferences.getInstance(context).saveRecords(records);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
