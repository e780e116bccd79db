/*
 * Callback notified when connectivity is lost or restored.
 */
package com.ralvalor.pdfreader.pdfviewer.ads2;

public interface NetworkListener {
    void onDisconnected();
    void onConnected();
}
