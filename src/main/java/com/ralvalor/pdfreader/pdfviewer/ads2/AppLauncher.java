package com.ralvalor.pdfreader.pdfviewer.ads2;

import android.content.Context;
import android.content.Intent;

import com.ralvalor.pdfreader.pdfviewer.main.AppActivity;

/**
 * Opens the ad screen; the context may be the application's, so the screen starts in a new task
 */
public class AppLauncher {

    public static void openAppActivity(Context context) {
        try {
            // A screen is already up while its progress dialog exists: one flow may call this several times
            if (AppActivity.getProgressDialog() != null) {
                return;
            }
            Intent intent = new Intent(context, AppActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
