/*
 * Receives ad lifecycle events; load and failure reports carry the placement name and an integer
 * type code.
 */
package com.ralvalor.pdfreader.pdfviewer.ads;

import android.view.ViewGroup;

public interface AdCallback {
    void  onLoaded(String placement, ViewGroup container, int type);
    void onFailed(String placement, int type);
    void onOpened();
    void onClosed();
    void onClicked();
}
