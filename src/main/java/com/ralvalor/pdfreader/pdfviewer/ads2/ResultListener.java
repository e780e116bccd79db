/*
 * Callback that receives a loaded RequestData result.
 */
package com.ralvalor.pdfreader.pdfviewer.ads2;

import com.ralvalor.pdfreader.pdfviewer.model.RequestData;

public interface ResultListener {
    void onResult(RequestData data);
}
