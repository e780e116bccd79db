/*
 * Reacts to the events of one Audience Network native ad. A load is accepted only for the exact
 * NativeAd instance this listener was built for. The ad's previous registration is dropped before
 * it is registered to new views, and an error reports failure code 1 to the callback. Media, click
 * and impression events are ignored.
 */
package com.ralvalor.pdfreader.pdfviewer.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

// Builds the view of the loaded Audience Network native ad and places it (position 1) or hands it to the callback.
class FacebookNativeAdListener implements NativeAdListener {
    final AdViewManager manager;
    final Activity activity;
    final AdCallback adCallback;
    final String placement;
    final NativeAd nativeAd;
    final int position;
    final ViewGroup viewGroup;

    FacebookNativeAdListener(AdViewManager manager, Activity activity, AdCallback adCallback, String placement,
                             NativeAd nativeAd, int position, ViewGroup viewGroup) {
        this.manager = manager;
        this.activity = activity;
        this.adCallback = adCallback;
        this.placement = placement;
        this.nativeAd = nativeAd;
        this.position = position;
        this.viewGroup = viewGroup;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (adCallback != null) {
            adCallback.onFailed(placement, 1);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Events for any other ad object, or when no ad was given, are ignored, so this handler
        // never touches an ad it was not built for.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        // Clears any earlier view registration so that registerViewForInteraction below starts
        // fresh.
        nativeAd.unregisterView();

        NativeAdLayout adLayout = new NativeAdLayout(activity);
        LinearLayout adView = new LinearLayout(activity);
        adView.setOrientation(LinearLayout.VERTICAL);
        MediaView iconView = new MediaView(activity);
        TextView title = new TextView(activity);
        title.setText(nativeAd.getAdvertiserName());
        MediaView mediaView = new MediaView(activity);
        adView.addView(iconView);
        adView.addView(title);
        adView.addView(mediaView);
        adLayout.addView(adView);
        // The whole inner layout is registered as the interactive view, with mediaView as the main
        // media and iconView as the icon.
        nativeAd.registerViewForInteraction(adView, mediaView, iconView);

        if (position == 1 && viewGroup != null) {
            viewGroup.removeAllViews();
            viewGroup.addView(adLayout);
            return;
        }
        if (adCallback != null) {
            // The callback gets the outer NativeAdLayout, not the inner LinearLayout, with a third
            // argument of 1.
            adCallback.onLoaded(placement, adLayout, 1);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
