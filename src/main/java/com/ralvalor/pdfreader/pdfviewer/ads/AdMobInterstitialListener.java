/*
 * Relays AdMob interstitial events to the optional AdCallback and records them. Clicks, loads,
 * opens and load failures are logged through EventLogger and also counted in RecordStore, while
 * closes are only logged. Event names and counter keys come from the strings table built in the
 * static block. When mode is 1, a successful load immediately asks the owning AdManager to show
 * the ad, so the caller need not call showAd itself.
 */
package com.ralvalor.pdfreader.pdfviewer.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.ralvalor.pdfreader.pdfviewer.ads2.EventLogger;
import com.ralvalor.pdfreader.pdfviewer.ads2.RecordStore;

class AdMobInterstitialListener
        extends AdListener {
    /**
     * AdManager that created this listener; used only to show the ad on load in mode 1.
     */
    final AdManager host;
    final Activity activity;
    final AdCallback callback;
    /**
     * Mode passed to AdManager.loadAd; only the value 1 changes behaviour.
     */
    final int mode;

    AdMobInterstitialListener(AdManager host, Activity activity, AdCallback callback, int mode) {
        this.host = host;
        this.activity = activity;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        EventLogger.logEvent(this.activity, strings[8], strings[0], strings[2]);
        RecordStore.getInstance(this.activity).addOrIncrement(strings[5], strings[10], strings[6], strings[13]);
        if (this.callback != null) {
            this.callback.onClicked();
        }
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        if (this.callback != null) {
            this.callback.onClosed();
        }
        EventLogger.logEvent(this.activity, strings[8], strings[0], strings[7]);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        if (this.callback != null) {
            // Failures always report code 0 to the callback, whatever errorCode AdMob gave; the
            // actual code is kept only in the third logged event below, converted to text.
            this.callback.onFailed(strings[5], 0);
        }
        EventLogger.logEvent(this.activity, strings[8], strings[0], strings[14]);
        RecordStore.getInstance(this.activity).addOrIncrement(strings[5], strings[10], strings[1], strings[13]);
        EventLogger.logEvent(this.activity, strings[8], strings[9], "" + errorCode);
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (this.callback != null) {
            // No view accompanies an interstitial, so onLoaded gets null and a third argument of
            // 0.
            this.callback.onLoaded(strings[5], null, 0);
        }
        if (this.mode == 1) {
            // The show goes through AdManager's checks, so nothing is shown if the activity is
            // finishing by then.
            AdManager.showAdMobInterstitialFor(this.host, this.activity);
        }
        EventLogger.logEvent(this.activity, strings[8], strings[0], strings[11]);
        RecordStore.getInstance(this.activity).addOrIncrement(strings[5], strings[10], strings[4], strings[13]);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        if (this.callback != null) {
            this.callback.onOpened();
        }
        EventLogger.logEvent(this.activity, strings[8], strings[0], strings[12]);
        RecordStore.getInstance(this.activity).addOrIncrement(strings[5], strings[10], strings[3], strings[13]);
    }

    private static final String[] strings;

    // Decodes the XOR-obfuscated string table.
    static {
        // Fills fifteen slots in order; the handlers above read indexes 0 to 14, all inside this
        // table.
        String[] decoded = new String[15];
        String source = "";
        int sourceLength = "".length();
        char chunkLength = 9;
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
                    // Each character is XORed with a key picked by its index modulo 7, so the key
                    // pattern repeats every seven characters.
                    switch (j % 7) {
                        case 0:
                            key = 20;
                            break;
                        case 1:
                            key = 100;
                            break;
                        case 2:
                            key = 15;
                            break;
                        case 3:
                            key = 31;
                            break;
                        case 4:
                            key = 73;
                            break;
                        case 5:
                            key = 90;
                            break;
                        default:
                            key = 111;
                            break;
                    }
                    chars[j] = (char) (key ^ chars[j]);
                }
                String value = new String(chars).intern();
                int next;
                // Every decoded chunk goes into the next slot, and the character just after a
                // chunk holds the next chunk's length. When the first source is used up, the loop
                // switches to a second source with a starting length of 5. It ends once a length
                // position reaches the end of that source.
                if (phase != 0) {
                    decoded[index++] = value;
                    position = start + chunkLength;
                    if (position < sourceLength) {
                        chunkLength = source.charAt(position);
                        break;
                    }
                    source = "";
                    sourceLength = "".length();
                    chunkLength = 5;
                    next = -1;
                } else {
                    decoded[index++] = value;
                    next = start + chunkLength;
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
        // Assigned only after the loop finishes, so the handlers above see the complete table.
        strings = decoded;
    }
}
