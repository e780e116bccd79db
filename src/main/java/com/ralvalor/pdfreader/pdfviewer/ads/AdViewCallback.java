/*
 * Receives the same ad lifecycle events, but load and failure reports carry no placement name.
 */
package com.ralvalor.pdfreader.pdfviewer.ads;

import android.view.ViewGroup;

public interface AdViewCallback {
    void  onLoaded(ViewGroup container, int type);
    void onFailed(int type);
    void onOpened();
    void onClosed();
    void onClicked();
}
