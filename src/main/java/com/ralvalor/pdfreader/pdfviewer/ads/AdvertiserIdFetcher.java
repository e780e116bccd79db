/*
 * Runs on its own thread: reads the advertiser ID from IronSource for the given activity, logs it
 * after a fixed prefix, and when the ID is present passes it as the user ID to both IronSource and
 * Firebase Analytics, then sleeps half a second before the thread ends.
 */
package com.ralvalor.pdfreader.pdfviewer.ads;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.ralvalor.pdfreader.pdfviewer.ads2.DebugLog;

// Thread that fetches the advertiser ID and sets it as userId.
final class AdvertiserIdFetcher extends Thread {
    final Activity activity;

    AdvertiserIdFetcher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Fetch the advertiser id
            String advertiserId = IronSource.getAdvertiserId(activity);
            DebugLog.getInstance().logLong(logPrefix + advertiserId);

            // Only assign userId if the advertiser id is available
            if (advertiserId != null && !advertiserId.equals("")) {
                IronSource.setUserId(advertiserId);
                FirebaseAnalytics.getInstance(activity).setUserId(advertiserId);
            }

            // Wait a bit before finishing
            Thread.sleep(500);
        } catch (InterruptedException e) {
            // Only the sleep can be interrupted, so any user IDs are already set when this runs.
            e.printStackTrace();
        }
    }

    private static final String logPrefix;

    static {
        char[] chars = "".toCharArray();
        int i = 0, n = chars.length;
        while (i < n) {
            char c = chars[i];
            chars[i] = (char)(c ^ (
                i % 7 == 0 ? 107 :
                i % 7 == 1 ? 50 :
                i % 7 == 2 ? 75 :
                i % 7 == 3 ? 63 :
                i % 7 == 4 ? 22 :
                i % 7 == 5 ? 55 :
                16));
            ++i;
        }
        logPrefix = new String(chars).intern();
    }
}
