// Stand-in for Facebook Audience Network (com.facebook.ads.AudienceNetworkAds): initialize does
// nothing; there is no network to start.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
