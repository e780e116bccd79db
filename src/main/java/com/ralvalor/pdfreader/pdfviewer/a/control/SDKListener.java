/*
 * Callback pair through which SDK.init reports the remote config fetch result.
 */
package com.ralvalor.pdfreader.pdfviewer.a.control;

public interface SDKListener {
    void onSuccess();

    void onError();
}
