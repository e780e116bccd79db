package com.ralvalor.pdfreader.pdfviewer.ads2;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;

/**
 * Helpers shared by the layer: cipher and digest (through CipherUtil), device id, screen size, time
 */
public class CommonUtils {

    // Deterministic: the same text and key give the same result, preference keys are found again by it
    public static String encrypt(String plain, String key) {
        return CipherUtil.encrypt(plain, key);
    }

    public static String decrypt(String data, String key) {
        if (data == null || data.equals("")) {
            return "";
        }
        return CipherUtil.decrypt(data, key);
    }

    public static String hexDigest(String message) {
        return CipherUtil.md5Hex(message);
    }

    public static String getAndroidId(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return androidId == null ? "" : androidId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    // Epoch seconds
    public static int currentTimeSeconds() {
        return (int) (System.currentTimeMillis() / 1000L);
    }
}
