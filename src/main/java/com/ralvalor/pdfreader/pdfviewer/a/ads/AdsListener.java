/*
 * Callbacks the ad wrappers use to report a load, close or error, each tagged with network name,
 * param and id.
 */
package com.ralvalor.pdfreader.pdfviewer.a.ads;

public interface AdsListener {
    void onLoaded(String nameNw, String param, String id);
    void onClose(String nameNw, String param, String id);
    void onError(String nameNw, String param, String id, String err);
}
