/*
 * Forwards banner ad events to a debug log, to analytics events and to an optional AdCallback.
 * When mode is 1 and a container is given, a loaded ad view is put into that container, replacing
 * whatever it held. Whether the callback then hears of the load depends on
 * AdViewManager.loadCount. Failures are reported with type 0 and the adUnit's package name. Log
 * and event texts are read by index from a static table of ten strings built once when the class
 * loads.
 */
package com.ralvalor.pdfreader.pdfviewer.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.ralvalor.pdfreader.pdfviewer.ads2.DebugLog;
import com.ralvalor.pdfreader.pdfviewer.ads2.EventLogger;
import com.ralvalor.pdfreader.pdfviewer.model.DeviceInfo;

class BannerAdListener extends AdListener {
    final AdViewManager host;
    final Activity activity;
    final int mode;
    final ViewGroup container;
    final AdView adView;
    final AdCallback callback;
    final String placement;
    final DeviceInfo adUnit;

    BannerAdListener(AdViewManager host, Activity activity, int mode, ViewGroup container, AdView adView,
            AdCallback callback, String placement, DeviceInfo adUnit) {
        this.host = host;
        this.activity = activity;
        this.mode = mode;
        this.container = container;
        this.adView = adView;
        this.callback = callback;
        this.placement = placement;
        this.adUnit = adUnit;
    }

    @Override
    public void onAdOpened() {
        DebugLog.getInstance().logLong(strings[5]);
        EventLogger.logEvent(this.activity, strings[7], strings[6], strings[8]);
    }

    @Override
    public void onAdClicked() {
        DebugLog.getInstance().logLong(strings[2]);
        EventLogger.logEvent(this.activity, strings[7], strings[6], strings[0]);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Lets the base AdListener handle the failure before this class logs it and notifies the
        // callback.
        super.onAdFailedToLoad(errorCode);
        DebugLog.getInstance().logLong(strings[4] + errorCode);
        EventLogger.logEvent(this.activity, strings[7], strings[6], strings[9]);
        if (this.callback != null) {
            // The callback gets the adUnit's package name, not the stored placement field,
            // together with type 0, the same type this class passes on a successful load.
            this.callback.onFailed(this.adUnit.getPackageName(), 0);
        }
    }

    @Override
    public void onAdLoaded() {
        // The static count is read once at the start of the load, so the check below uses the
        // value as it stood when this event arrived.
        int loadCount = AdViewManager.loadCount;
        DebugLog.getInstance().logLong(strings[1]);
        EventLogger.logEvent(this.activity, strings[7], strings[6], strings[3]);
        if (this.mode == 1) {
            if (this.container != null) {
                // Clearing the container first leaves it holding only this ad. If the same AdView
                // was added here earlier, this also detaches it, so addView does not fail because
                // the view already has a parent.
                this.container.removeAllViews();
                this.container.addView(this.adView);
                // With mode 1, a container and a count of 0, the view is already shown and the
                // callback is not told. In every other case the callback receives the placement
                // and the view.
                if (loadCount == 0) return;
            }
        }
        if (this.callback == null) return;
        this.callback.onLoaded(this.placement, this.adView, 0);
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClosed() {
    }

    /**
     * Holds ten message and event-name texts, indexed by the handlers above and filled by the
     * static initializer below.
     */
    private static final String[] strings;

    // Decodes the XOR-obfuscated string table.
    static {
        // The source is read as a run of chunks. The first chunk's length comes from chunkLength,
        // and each later chunk's length is the character just after the previous chunk. Each chunk
        // is turned into one table entry, in order.
        String[] decoded = new String[10];
        String source = "";
        int sourceLength = "".length();
        char chunkLength = 16;
        int position = -1;
        int index = 0;
        outer:
        while (true) {
            int start = position + 1;
            String chunk = source.substring(start, start + chunkLength);
            int phase = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                for (int j = 0; j < chars.length; j++) {
                    int key;
                    // The key repeats with period 7. For example, character 9 uses key 82 because
                    // 9 % 7 is 2.
                    switch (j % 7) {
                        case 0:
                            key = 113;
                            break;
                        case 1:
                            key = 59;
                            break;
                        case 2:
                            key = 82;
                            break;
                        case 3:
                            key = 46;
                            break;
                        case 4:
                            key = 37;
                            break;
                        case 5:
                            key = 110;
                            break;
                        default:
                            key = 19;
                            break;
                    }
                    chars[j] = (char) (chars[j] ^ key);
                }
                // Interning lets equal entries share one String instance.
                String value = new String(chars).intern();
                int next;
                // While phase is not 0, chunks come from the first source. Once it is used up, a
                // second source is read starting with chunk length 18.
                if (phase != 0) {
                    decoded[index++] = value;
                    position = start + chunkLength;
                    if (position < sourceLength) {
                        chunkLength = source.charAt(position);
                        break;
                    }
                    source = "";
                    sourceLength = "".length();
                    chunkLength = 18;
                    next = -1;
                } else {
                    decoded[index++] = value;
                    next = start + chunkLength;
                    // The loop stops when the second source has no character left to give a
                    // further chunk length.
                    if (next >= sourceLength) {
                        break outer;
                    }
                    chunkLength = source.charAt(next);
                }
                start = next + 1;
                chunk = source.substring(start, start + chunkLength);
                phase = 0;
            }
        }
        strings = decoded;
    }
}
