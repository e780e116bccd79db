// Part of the Google Mobile Ads stand-in (no such class in the real SDK): ads never fill here, so
// every load ends in onAdFailedToLoad(ERROR_CODE_NO_FILL), posted to the main looper as the real SDK
// delivers it: later, never inside the load call. The listener is read when the failure is
// delivered, so one set just after loadAd still gets it.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class AdFailure {
    interface ListenerSource {
        AdListener listener();
    }

    private AdFailure() {
    }

    static void noFill(final ListenerSource source) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = source.listener();
            if (listener != null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}
