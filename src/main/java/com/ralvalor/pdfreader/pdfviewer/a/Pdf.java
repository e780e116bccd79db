package com.ralvalor.pdfreader.pdfviewer.a;

import android.app.Activity;

import com.ralvalor.pdfreader.pdfviewer.a.control.AdsControl;
import com.ralvalor.pdfreader.pdfviewer.a.control.SDK;
import com.ralvalor.pdfreader.pdfviewer.a.control.SDKListener;
import com.ralvalor.pdfreader.pdfviewer.a.dialog.DialogUpdate;
import com.ralvalor.pdfreader.pdfviewer.a.log.LogUtils;
import com.ralvalor.pdfreader.pdfviewer.a.utils.SharePreData;

/**
 * Entry point of the ad layer for the app. init starts the SDK once per process and shows the
 * update dialog when the remote config names a newer version; loadAndShow runs the ads configured
 * for a param.
 */
public class Pdf {
    /**
     * The launcher calls init on every creation; SDK.init registers lifecycle callbacks and a Flurry
     * listener each time, so it runs only the first time.
     */
    private static boolean isInit = false;

    public static void init(final Activity activity, String key) {
        if (isInit) {
            return;
        }
        isInit = true;
        LogUtils.isDebug = SDK.getDebugable(activity);
        // SharePreData keeps the first context it gets, so it gets the application's, not this
        // activity.
        SharePreData.getInstance(activity.getApplicationContext());
        SDK.init(activity, key, new SDKListener() {
            @Override
            public void onSuccess() {
                // The update config is stored by now.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing()) {
                            DialogUpdate.showDialogUpdate(activity);
                        }
                    }
                });
            }

            @Override
            public void onError() {
                LogUtils.d("Pdf init : remote config not fetched");
            }
        });
    }

    public static void loadAndShow(Activity activity, String paramCf) {
        AdsControl.loadAndShow(activity, paramCf);
    }
}
