/*
 * Creates one ActivityTracker on the first getCallbacks call and returns that same instance
 * afterwards, so contexts passed to later calls are ignored.
 */
package com.ralvalor.pdfreader.pdfviewer.ads;

import android.app.Application;
import android.content.Context;

// Singleton holder for ActivityLifecycleCallbacks.
public class LifecycleCallbacksHolder {
    public static Application.ActivityLifecycleCallbacks callbacks;

    public static Application.ActivityLifecycleCallbacks getCallbacks(Context context) {
        if (callbacks == null) {
            callbacks = new ActivityTracker(context);
        }
        return callbacks;
    }
}
