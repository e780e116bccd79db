/*
 * Turns ironSource banner events into debug log lines, analytics events and AdCallback calls. A
 * load failure logs the error, clears the target container on the UI thread through
 * ClearContainerTask and reports code 0. A successful load places AdViewManager's banner wrapper
 * into the container when mode is 1, and otherwise hands it to the callback. Leave, present and
 * dismiss events are only logged; clicks are logged and also reach the callback.
 */
package com.ralvalor.pdfreader.pdfviewer.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ralvalor.pdfreader.pdfviewer.ads2.DebugLog;
import com.ralvalor.pdfreader.pdfviewer.ads2.EventLogger;

class IronSourceBannerListener implements BannerListener {
    final AdViewManager host;
    /**
     * The value passed as position to loadIronSourceBanner; 1 means this listener places the
     * banner itself.
     */
    final int mode;
    final ViewGroup container;
    final AdCallback listener;
    final String placementName;
    final Activity activity;

    IronSourceBannerListener(AdViewManager host, int mode, ViewGroup container,
                      AdCallback listener, String placementName,
                      Activity activity) {
        this.host = host;
        this.mode = mode;
        this.container = container;
        this.listener = listener;
        this.placementName = placementName;
        this.activity = activity;
    }

    @Override
    public void onBannerAdClicked() {
        DebugLog.getInstance().logLong(strings[3]);
        if (listener != null) listener.onClicked();
    }

    @Override
    public void onBannerAdLeftApplication() {
        DebugLog.getInstance().logLong(strings[1]);
    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError error) {
        // The full message goes to the debug log; only the analytics event below is limited in
        // length.
        DebugLog.getInstance().logLong(strings[10] + error.getErrorMessage());
        EventLogger.logEvent(
            activity,
            strings[5],
            strings[4],
            strings[6]
        );

        String msg = error.getErrorMessage();
        // Null or empty messages produce no second event. Longer ones are cut to their first 20
        // characters, so a 35-character message is logged as characters 0 to 19, while a
        // 12-character one is kept whole.
        if (msg != null && !msg.equalsIgnoreCase("")) {
            if (msg.length() >= 20) {
                msg = msg.substring(0, 20);
            }
            EventLogger.logEvent(
                activity,
                strings[5],
                strings[9],
                msg
            );
        }

        // Clearing is posted with runOnUiThread, so when this runs off the UI thread the callback
        // may be told before the container has actually been cleared.
        activity.runOnUiThread(new ClearContainerTask(this));
        if (listener != null) listener.onFailed(placementName, 0);
    }

    @Override
    public void onBannerAdLoaded() {
        // Captured before any branch: at loadCount zero, a mode 1 load places the banner and logs,
        // but does not call onLoaded.
        boolean isFirstLoad = AdViewManager.loadCount == 0;
        DebugLog.getInstance().logLong(strings[2]);

        // Mode 1: the banner is placed into the given container
        if (mode == 1) {
            // With no container there is nowhere to place the banner, so only the event is logged
            // and the callback is not told.
            if (container == null) {
                EventLogger.logEvent(
                    activity,
                    strings[5],
                    strings[4],
                    strings[0]
                );
                return;
            }

            // The old contents are removed so the container holds only the banner wrapper.
            container.removeAllViews();
            container.addView(host.bannerContainer);

            // Example: mode 1 with loadCount 0 stops here after placing the banner; with loadCount
            // 3, the same wrapper is placed and then also passed to onLoaded below.
            if (isFirstLoad) {
                EventLogger.logEvent(
                    activity,
                    strings[5],
                    strings[4],
                    strings[0]
                );
                return;
            }
        }

        // Modes other than 1 always reach this call, which passes the wrapper layout with a third
        // argument of 0. Every path through this handler logs the same event.
        if (listener != null) listener.onLoaded(placementName, host.bannerContainer, 0);
        EventLogger.logEvent(
            activity,
            strings[5],
            strings[4],
            strings[0]
        );
    }

    @Override
    public void onBannerAdScreenDismissed() {
        DebugLog.getInstance().logLong(strings[8]);
    }

    @Override
    public void onBannerAdScreenPresented() {
        DebugLog.getInstance().logLong(strings[7]);
    }


    private static final String[] strings;


    static {
        // Fills eleven slots in order; the handlers above use indexes 0 to 10, all within this
        // table.
        String[] decoded = new String[11];
        String encoded = "";
        int length = ""
                .length();
        char chunkLength = '\u0011';
        int position = -1;
        int count = 0;
        decoding:
        while (true) {
            int start = position + 1;
            String chunk = encoded.substring(start, start + chunkLength);
            boolean firstChunk = true;
            while (true) {
                char[] chars = chunk.toCharArray();
                int size = chars.length;
                for (int i = 0; size > i; i++) {
                    int key;
                    // Each character is XORed with a key chosen by its index modulo 7.
                    switch (i % 7) {
                        case 0:
                            key = 88;
                            break;
                        case 1:
                            key = 112;
                            break;
                        case 2:
                            key = 44;
                            break;
                        case 3:
                            key = 53;
                            break;
                        case 4:
                            key = 57;
                            break;
                        case 5:
                            key = 36;
                            break;
                        default:
                            key = 75;
                            break;
                    }
                    chars[i] = (char) (chars[i] ^ key);
                }
                String value = new String(chars).intern();
                int next;
                // Chunk lengths come from the character after each chunk. After the first source,
                // the loop switches to a second one starting with length 24. It publishes the
                // table once a length position reaches that source's end.
                if (firstChunk) {
                    decoded[count++] = value;
                    position = start + chunkLength;
                    if (position < length) {
                        chunkLength = encoded.charAt(position);
                        break;
                    }
                    encoded = "";
                    length = ""
                            .length();
                    chunkLength = '\u0018';
                    next = -1;
                } else {
                    decoded[count++] = value;
                    next = start + chunkLength;
                    if (next >= length) {
                        strings = decoded;
                        break decoding;
                    }
                    chunkLength = encoded.charAt(next);
                }
                start = next + 1;
                chunk = encoded.substring(start, start + chunkLength);
                firstChunk = false;
            }
        }
    }
}
