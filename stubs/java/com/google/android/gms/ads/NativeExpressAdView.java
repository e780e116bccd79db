// Stand-in for Google Mobile Ads (com.google.android.gms.ads.NativeExpressAdView, pre-20 API): a
// native express view that stays empty, like the banner AdView; a load ends in onAdFailedToLoad.
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends AdView {

    public NativeExpressAdView(Context context) {
        super(context);
    }
}
