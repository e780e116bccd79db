/*
 * Forwards activity lifecycle events to the ironSource SDK through the AdViewManager singleton:
 * each resume calls IronSource.onResume and each pause calls IronSource.onPause for that activity,
 * and the other callbacks do nothing. Exceptions from either call are printed and swallowed, so a
 * failing ad SDK does not interrupt the activity's lifecycle.
 */
package com.ralvalor.pdfreader.pdfviewer.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

// Lifecycle callbacks that resume and pause ironSource with each activity.
class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    final Context context;

    /**
     * Stores the context it is given; the callbacks below work from the activity passed to each
     * one instead.
     */
    ActivityTracker(Context context) {
        this.context = context;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            // Both the singleton lookup and the SDK call sit inside the try, so any failure is
            // only printed.
            AdViewManager.getInstance().resumeIronSource(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        try {
            AdViewManager.getInstance().pauseIronSource(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
