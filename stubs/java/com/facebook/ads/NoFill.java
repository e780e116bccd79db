// Part of the Facebook Audience Network stand-in (no such class in the real SDK): ads never fill
// here, so every load ends in onError(ad, AdError.NO_FILL), posted to the main looper as the real SDK
// delivers it: later, never inside the load call.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    private NoFill() {
    }

    static void report(final Ad ad, final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ad, AdError.NO_FILL);
            }
        });
    }
}
