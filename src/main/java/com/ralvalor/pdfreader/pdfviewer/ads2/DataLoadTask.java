package com.ralvalor.pdfreader.pdfviewer.ads2;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.ralvalor.pdfreader.pdfviewer.model.RequestData;

// Parses the cached config off the UI thread, keeps it in the loader and hands it to the listener on the main thread
class DataLoadTask extends AsyncTask<String, Void, Void> {
    final RemoteDataLoader loader;
    private final ResultListener callback;

    DataLoadTask(RemoteDataLoader loader, ResultListener callback) {
        this.loader = loader;
        this.callback = callback;
    }

    static ResultListener getCallback(DataLoadTask task) {
        return task.callback;
    }

    @Override
    protected Void doInBackground(String... params) {
        if (params == null || params.length == 0) {
            return null;
        }
        RequestData result = RemoteDataLoader.parseSettingsFor(loader, params[0]);
        if (result == null) {
            return null;
        }
        loader.settings = result;
        new Handler(Looper.getMainLooper()).post(new ResultDispatcher(this, result));
        return null;
    }
}
