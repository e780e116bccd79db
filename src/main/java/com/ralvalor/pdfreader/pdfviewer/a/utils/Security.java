package com.ralvalor.pdfreader.pdfviewer.a.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers for the stored ad config: the preference key names are encrypted with a key, the remote
 * config values arrive Base64-encoded, and the update dialog checks versions and installed packages.
 */
public class Security {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Encrypts value with AES, keyed by the SHA-256 of key, and returns it Base64-encoded. The same
     * value and key always give the same text, so a getter and its setter reach the same entry.
     * Never throws: if encryption fails, value is returned as it is.
     */
    public static String encrypt(String value, String key) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            byte[] output = cipher.doFinal(value.getBytes(UTF_8));
            return Base64.encodeToString(output, Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Decodes a Base64 remote config value to text. Returns "" when the value is not valid Base64.
     */
    public static String decodeBase64(String data) {
        try {
            return new String(Base64.decode(data, Base64.DEFAULT), UTF_8);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The installed version code of this app, or 0 when it cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Whether a package of that name is installed. A null name is not installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
