package com.ralvalor.pdfreader.pdfviewer.ads2;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Analytics events: the category is the event name, the action the parameter holding the label
 */
public class EventLogger {
    public static boolean enabled = false;
    public static boolean singlePass = false;

    public static void logEvent(Context context, String category, String action, String label) {
        try {
            Bundle params = new Bundle();
            params.putString(action, label);
            FirebaseAnalytics.getInstance(context).logEvent(category, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
