/*
 * Wraps one Facebook Audience Network interstitial in the same pattern as the AdMob wrapper.
 * loadAndShow builds a listener that logs each stage through InAppTracking and forwards load,
 * close and error events to an optional AdsListener tagged "fan". It then logs the request and
 * starts the load with a config that carries that listener. The ad is shown on load only when a
 * listener is set and the show-now flag is true.
 */
package com.ralvalor.pdfreader.pdfviewer.a.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.ralvalor.pdfreader.pdfviewer.a.utils.InAppTracking;
import com.ralvalor.pdfreader.pdfviewer.a.utils.SharePreData;

public class FanObject extends AdsObject{
    /**
     * Created anew with the stored id on each loadAndShow call, replacing any earlier ad
     * reference.
     */
    private InterstitialAd interFan;
    private AdsListener fanListener;

    public void setFanListener(AdsListener fanListener) {
        this.fanListener = fanListener;
    }

    public FanObject(Context mContext, String paramAds, String mIdAds) {
        param = paramAds;
        id = mIdAds;
        context = mContext;
    }

    public void loadAndShow() {
        interFan = new InterstitialAd(context, id);
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                InAppTracking.logEvent(context,InAppTracking.Fan,InAppTracking.show);


            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (fanListener != null){
                    fanListener.onClose("fan",param,id);
                }
                InAppTracking.logEvent(context,InAppTracking.Fan,InAppTracking.dismiss);


            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (fanListener != null){
                    // The SDK's error message follows the prefix, giving text such as "error :"
                    // plus the message.
                    fanListener.onError("fan",param,id,"error :"+adError.getErrorMessage());
                }
                InAppTracking.logEvent(context,InAppTracking.Fan,InAppTracking.error);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The show step is nested inside this check, so without a listener the ad is
                // loaded and logged but not shown.
                if (fanListener != null){
                    fanListener.onLoaded("fan",param,id);
                    // The show-now flag is checked first, and isAdLoaded is checked only if the
                    // flag is true; both must hold for show to run.
                    if ( SharePreData.getInstance(context).getShowAdsNow()){
                        if (interFan.isAdLoaded()){
                            interFan.show();
                        }
                    }
                }
                InAppTracking.logEvent(context,InAppTracking.Fan,InAppTracking.loaded);


            }

            @Override
            public void onAdClicked(Ad ad) {
                InAppTracking.logEvent(context,InAppTracking.Fan,InAppTracking.click);

            }

            // Impressions are neither logged nor forwarded.
            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // Logged before the load starts; the listener only takes effect through the config passed
        // to loadAd below.
        InAppTracking.logEvent(context,InAppTracking.Fan,InAppTracking.request);

       interFan.loadAd(
                interFan.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());

    }

}
