/*
 * Writes debug messages to Logcat under one tag or shows them as a short Toast, only while isDebug
 * is true; it starts false, so both do nothing by default.
 */
package com.ralvalor.pdfreader.pdfviewer.a.log;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class LogUtils {
    public static boolean isDebug = false;
    public final static String TAG = "Debug_Ads_Inapp";

    public static void d(String message) {
        if (isDebug) {
            Log.d(TAG, message);
        }
    }

    public static void toast(Context context, String msg){
        if(isDebug){
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
