package com.ralvalor.pdfreader.pdfviewer.ads2;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Holds static switches and a lazily created shared instance for debug toasts and log output.
 * Toasts and logging happen only while enabled is true, and every log line uses the tag set once
 * by the static initializer.
 */
public class DebugLog {
    public static String tag;
    public static boolean enabled = false;
    public static boolean verbose = false;

    private static DebugLog instance = null;

    /**
     * Creates the instance on first call and returns that same object afterwards.
     */
    public static DebugLog getInstance() {
        if (instance == null) {
            instance = new DebugLog();
        }
        return instance;
    }

    public void showToast(Context context, String message) {
        if (enabled) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    // Logs the message in chunks of 2000 characters
    public void logLong(String message) {
        if (enabled) {
            // The bound is inclusive, so a 4500-character message runs i from 0 to 2 and logs
            // characters 0 to 2000, 2000 to 4000 and 4000 to 4500.
            for (int i = 0; i <= message.length() / 2000; i++) {
                int start = i * 2000;
                int end = (i + 1) * 2000;
                if (end > message.length()) {
                    end = message.length();
                }
                Log.d(tag, message.substring(start, end));
                // When EventLogger.singlePass is set, only the first chunk is logged.
                if (EventLogger.singlePass) {
                    break;
                }
            }
        }
    }

    // Decodes the obfuscated log tag
    static {
        String fileN = "";
        char[] crypt = fileN.toCharArray();
        // Each character is XORed with a key that cycles by position modulo 7, giving the tag
        // string.
        for (int pos = 0, text = 0, key = 0; pos < crypt.length; pos++) {
            text = (int) crypt[pos];
            switch (pos % 7) {
                case 0:
                    key = 18;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 67;
                    break;
                case 3:
                    key = 28;
                    break;
                case 4:
                    key = 106;
                    break;
                case 5:
                    key = 88;
                    break;
                default:
                    key = 5;
                    break;
            }
            text = (text ^ key);
            crypt[pos] = (char) text;
        }
        fileN = new String(crypt);
        tag = fileN.intern();
    }
}
