/*
 * Forwards a finished request to the activity. When the RequestData carries a response body, it is
 * passed to AppBaseCompatActivity.handleResponse with the stored activity as both arguments.
 * Results with no body are ignored.
 */
package com.ralvalor.pdfreader.pdfviewer.main;

import com.ralvalor.pdfreader.pdfviewer.ads2.ResultListener;
import com.ralvalor.pdfreader.pdfviewer.model.ApiResponse;
import com.ralvalor.pdfreader.pdfviewer.model.RequestData;

class ActivityCallbackAdapter implements ResultListener {

    final AppBaseCompatActivity activity;

    ActivityCallbackAdapter(AppBaseCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(RequestData data) {
        ApiResponse body = data.getResponse();
        if (body != null) {
            AppBaseCompatActivity.handleResponse(activity, activity, body);
        }
    }

}
