/*
 * Sends ad lifecycle events to Firebase Analytics. The string fields hold values that callers pass
 * in: event stages and ad network names. logEvent sends one "in_app" event holding a single
 * key-value parameter, and it prints and drops any exception, so a tracking failure does not reach
 * the caller.
 */
package com.ralvalor.pdfreader.pdfviewer.a.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class InAppTracking {
    public static String request = "request";
    public static String loaded = "loaded";
    public static String error = "error";
    public static String show = "show";
    public static String dismiss = "dismiss";
    public static String click = "click";

    public static String Iron = "iron";
    public static String Fan = "fan";
    public static String Admob = "admob";

    public static void logEvent(Context context, String key, String value) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle params = new Bundle();
            params.putString(key, value);
            mFirebaseAnalytics.logEvent("in_app", params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
