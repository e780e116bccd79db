// Stand-in for Facebook Audience Network (com.facebook.ads.NativeAd): a native ad that never fills.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    /** No ad ever loads, so there is nothing to bind the views to. */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView) {
    }
}
