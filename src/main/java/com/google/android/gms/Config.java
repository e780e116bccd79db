package com.google.android.gms;

public class Config {

    public static boolean DEBUG = false;

    static {
        try {
            System.loadLibrary("gms");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public static native String aa();

    public static native String ff();

    public static native String se();

    public static native String ue();

    public static native String ve();

    private static native int c();

    public static native int cript1();

    public static native int cript2();

    private static native byte[] d(String str);

    private static native String e(byte[] bytes);

    /**
     * Returns -1 in DEBUG mode without calling into the native library.
     */
    public static int cc() {
        if (!DEBUG) {
            return c();
        }
        return -1;
    }

    public static String ee(String str) {
        if (!DEBUG) {
            // Converts the string with the platform default charset before the native call.
            return e(str.getBytes());
        }
        return "";
    }

    public static String dd(String str) {
        if (!DEBUG) {
            // The native result is decoded with the platform default charset; DEBUG mode returns
            // an empty string.
            return new String(d(str));
        }
        return "";
    }
}
