package com.pelveno.abc.pdfreader.utilities;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

public class AppUtilities {

    /**
     * Call before setContentView: the content is laid out under a translucent status bar.
     */
    public static void setStatusBarTranslucent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Renames the file inside its own folder. newName is the whole new file name, extension
     * included. Returns the renamed file, or null when a file of that name exists already or the
     * rename fails.
     */
    public static File rename(Context context, File file, String newName) {
        File renamed = new File(file.getParentFile(), newName);
        if (renamed.exists() || !file.renameTo(renamed)) {
            return null;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath(), renamed.getAbsolutePath()}, null, null);
        return renamed;
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
