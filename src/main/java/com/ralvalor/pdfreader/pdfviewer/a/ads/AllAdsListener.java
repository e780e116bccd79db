/*
 * Same three callbacks as AdsListener, plus onErrorConfig, which carries only an error message
 * with no network, param or id.
 */
package com.ralvalor.pdfreader.pdfviewer.a.ads;

public interface AllAdsListener {
    void onLoaded(String nw, String param, String id);
    void onClose(String nw, String param, String id);
    void onError(String nw, String param, String id, String err);
    void onErrorConfig(String err);
}
