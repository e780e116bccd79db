package com.ralvalor.pdfreader.pdfviewer.ads2;

import com.ralvalor.pdfreader.pdfviewer.model.RequestData;

/**
 * Runnable that hands one RequestData result to its owner task's callback when run, doing nothing
 * if no callback is set.
 */
class ResultDispatcher implements Runnable {
    final RequestData result;
    final DataLoadTask owner;

    ResultDispatcher(DataLoadTask owner, RequestData result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        if (DataLoadTask.getCallback(owner) != null) {
            DataLoadTask.getCallback(owner).onResult(result);
        }
    }
}
