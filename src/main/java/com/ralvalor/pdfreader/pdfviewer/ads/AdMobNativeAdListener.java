/*
 * Receives a loaded AdMob unified native ad, makes it the one AdViewManager holds, and wraps it in
 * a minimal view of a headline above a media view. With position 1 and a non-null container, the
 * view replaces the container's contents and the callback is not told. Otherwise the callback
 * receives the view through onLoaded.
 */
package com.ralvalor.pdfreader.pdfviewer.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

// Keeps the loaded AdMob native ad, builds its view and places it (position 1) or hands it to the callback.
class AdMobNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final AdViewManager host;
    final Activity activity;
    final int position;
    final ViewGroup container;
    final AdCallback callback;
    final String placement;

    AdMobNativeAdListener(AdViewManager host, Activity activity, int position, ViewGroup container, AdCallback callback,
                          String placement) {
        this.host = host;
        this.activity = activity;
        this.position = position;
        this.container = container;
        this.callback = callback;
        this.placement = placement;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The previously held ad is destroyed before it is replaced, so the manager keeps at most
        // one live native ad and destroyAds only needs to release that one.
        UnifiedNativeAd previous = AdViewManager.getNativeAd(host);
        if (previous != null) {
            previous.destroy();
        }
        AdViewManager.setNativeAd(host, unifiedNativeAd);

        UnifiedNativeAdView adView = new UnifiedNativeAdView(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView headline = new TextView(activity);
        headline.setText(unifiedNativeAd.getHeadline());
        MediaView mediaView = new MediaView(activity);
        content.addView(headline);
        content.addView(mediaView);
        adView.addView(content);
        // The asset views are registered before setNativeAd, so the ad view already knows them
        // when the ad is attached.
        adView.setHeadlineView(headline);
        adView.setMediaView(mediaView);
        adView.setNativeAd(unifiedNativeAd);

        if (position == 1 && container != null) {
            container.removeAllViews();
            container.addView(adView);
            return;
        }
        if (callback != null) {
            // The third argument is 1 here, as on the Audience Network native path, while the
            // interstitial and ironSource banner paths pass 0.
            callback.onLoaded(placement, adView, 1);
        }
    }
}
