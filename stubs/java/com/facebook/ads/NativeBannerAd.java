// Stand-in for Facebook Audience Network (com.facebook.ads.NativeBannerAd): the code names the type only.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}
