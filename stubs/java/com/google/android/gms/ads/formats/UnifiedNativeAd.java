// Stand-in for Google Mobile Ads (com.google.android.gms.ads.formats.UnifiedNativeAd, pre-20 API): the
// native ad type and its loaded-listener. No ad ever fills here, so no instance is ever handed out.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract void destroy();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
