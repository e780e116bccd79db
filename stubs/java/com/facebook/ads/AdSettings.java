// Stand-in for Facebook Audience Network (com.facebook.ads.AdSettings): marking a test device has no
// effect here, since no ad is ever requested from the network.
package com.facebook.ads;

public class AdSettings {
    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
