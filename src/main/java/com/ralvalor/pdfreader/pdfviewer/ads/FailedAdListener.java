/*
 * Handles only the load-failure event of an ad. It writes the error code to the debug log, records
 * an analytics event and, if a callback is set, reports the placement with type 1. Every other
 * AdListener event keeps the base class behaviour. All fields are set once by the constructor. The
 * log and event texts come from a four-entry static table built when the class loads.
 */
package com.ralvalor.pdfreader.pdfviewer.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.ralvalor.pdfreader.pdfviewer.ads2.DebugLog;
import com.ralvalor.pdfreader.pdfviewer.ads2.EventLogger;

class FailedAdListener extends AdListener {
    final AdViewManager host;
    final Activity activity;
    final AdCallback callback;
    final String placement;

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The error code is appended to a fixed prefix taken from the table.
        DebugLog.getInstance().logLong(strings[3] + errorCode);
        EventLogger.logEvent(this.activity, strings[0], strings[1], strings[2]);
        if (this.callback != null) {
            // Type 1 separates these failures from the banner listener's failures, which are
            // reported with type 0.
            this.callback.onFailed(this.placement, 1);
        }
    }

    /**
     * Holds four texts: three event arguments and one log prefix, filled by the static initializer
     * below.
     */
    private static final String[] strings;

    // Decodes the XOR-obfuscated string table.
    static {
        // Uses the same chunk scheme as the banner listener's table. Here the first chunk length
        // is 3, the second source starts with length 16, and the seven key values are different.
        String[] decoded = new String[4];
        String source = "";
        int sourceLength = "".length();
        int position = -1;
        char chunkLength = 3;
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
                    switch (j % 7) {
                        case 0:
                            key = 56;
                            break;
                        case 1:
                            key = 62;
                            break;
                        case 2:
                            key = 3;
                            break;
                        case 3:
                            key = 48;
                            break;
                        case 4:
                            key = 85;
                            break;
                        case 5:
                            key = 105;
                            break;
                        default:
                            key = 101;
                            break;
                    }
                    // Because XOR is symmetric, applying the key on the left gives the same result
                    // as applying it on the right.
                    chars[j] = (char) (key ^ chars[j]);
                }
                String value = new String(chars).intern();
                int next;
                if (phase != 0) {
                    decoded[index++] = value;
                    position = start + chunkLength;
                    // A length character after the chunk means the first source has more chunks.
                    // Otherwise the loop moves on to the second source.
                    if (position < sourceLength) {
                        chunkLength = source.charAt(position);
                        break;
                    }
                    source = "";
                    sourceLength = "".length();
                    next = -1;
                    chunkLength = 16;
                } else {
                    decoded[index++] = value;
                    next = start + chunkLength;
                    // Reaching the end of the second source ends decoding, after which the table
                    // should hold all four entries.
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

    FailedAdListener(AdViewManager host, Activity activity, AdCallback callback, String placement) {
        this.host = host;
        this.activity = activity;
        this.callback = callback;
        this.placement = placement;
    }
}
