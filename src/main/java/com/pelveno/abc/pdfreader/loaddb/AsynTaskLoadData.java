/*
 * An AsyncTask that walks each given folder recursively on a worker thread and collects every file
 * ending in ".pdf", of any case, as a RecycleViewModel. On the main thread it posts the list to
 * the handler as a message with what set to Constants.KEY_LOAD_DATA, so the caller reads the
 * result from message.obj.
 */
package com.pelveno.abc.pdfreader.loaddb;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.pelveno.abc.pdfreader.model.RecycleViewModel;
import com.pelveno.abc.pdfreader.utilities.Constants;

import java.io.File;
import java.util.ArrayList;

/**
 * Walks the given folders for PDF files in the background and hands the list to the handler as
 * a Constants.KEY_LOAD_DATA message.
 */
public class AsynTaskLoadData extends AsyncTask<File, Void, ArrayList<RecycleViewModel>> {
    private Handler mHandler;

    public AsynTaskLoadData(Handler handler) {
        mHandler = handler;
    }

    @Override
    protected ArrayList<RecycleViewModel> doInBackground(File... dirs) {
        ArrayList<RecycleViewModel> itemRecycleViews = new ArrayList<>();
        // Folders are walked in the order given; the same folder passed twice, or a folder nested
        // in another one passed, yields duplicate entries.
        for (File dir : dirs) {
            findPDF(dir, itemRecycleViews);
        }
        return itemRecycleViews;
    }

    private void findPDF(File dir, ArrayList<RecycleViewModel> itemRecycleViews) {
        File[] files = dir.listFiles();
        // An unreadable folder or a plain file has a null listing, and that branch is skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Depth first: each subfolder's PDFs are added before the rest of the current
                // folder.
                findPDF(file, itemRecycleViews);
            } else if (file.getName().toLowerCase().endsWith(".pdf")) {
                itemRecycleViews.add(new RecycleViewModel(file, file.getPath(), file.length(), file.lastModified(), file.getName(), false, false, false));
            }
        }
    }

    @Override
    protected void onPostExecute(ArrayList<RecycleViewModel> itemRecycleViews) {
        // onPostExecute runs on the main thread, so the message is sent from there; the result
        // list itself is not sorted.
        Message message = Message.obtain();
        message.what = Constants.KEY_LOAD_DATA;
        message.obj = itemRecycleViews;
        mHandler.sendMessage(message);
    }
}
