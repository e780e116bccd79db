// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdRequest, pre-20 API): an ad request
// with its builder. It carries nothing, since no request leaves the device.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
