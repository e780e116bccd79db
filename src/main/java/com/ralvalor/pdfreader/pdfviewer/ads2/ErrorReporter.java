package com.ralvalor.pdfreader.pdfviewer.ads2;

import android.content.Context;
import android.util.Log;

/**
 * Reports caught errors to the layer's log; called from catch blocks, so it never throws
 */
public class ErrorReporter {
    private static ErrorReporter instance;

    public static ErrorReporter getInstance(Context context) {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    public void reportError(Throwable error) {
        try {
            DebugLog.getInstance().logLong(Log.getStackTraceString(error));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
