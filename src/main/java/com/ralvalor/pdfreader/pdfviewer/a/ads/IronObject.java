/*
 * Drives an ironSource interstitial through the SDK's static IronSource calls rather than a per-ad
 * object. loadAndShow registers a listener with IronSource, logs the request and starts the load.
 * The listener logs stages through InAppTracking and forwards ready, load-failure and close events
 * to an optional AdsListener tagged "iron". The id is only passed to that listener and is never
 * given to the SDK. Because the listener is set SDK-wide, a later IronObject's loadAndShow
 * replaces this one's callbacks.
 */
package com.ralvalor.pdfreader.pdfviewer.a.ads;

import android.content.Context;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ralvalor.pdfreader.pdfviewer.a.utils.InAppTracking;
import com.ralvalor.pdfreader.pdfviewer.a.utils.SharePreData;

public class IronObject extends AdsObject {
    private AdsListener ironListener;

    public void setIronListener(AdsListener ironListener) {
        this.ironListener = ironListener;
    }

    public IronObject(Context mContext, String paramAds, String mIdAds) {
        param = paramAds;
        id = mIdAds;
        context = mContext;
    }

    public void loadAndShow() {
        // Registered before loadInterstitial is called, so the ready or failed callback for this
        // load reaches this listener.
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                if (ironListener != null){
                    ironListener.onLoaded("iron",param,id);
                    if ( SharePreData.getInstance(context).getShowAdsNow()){
                        // No readiness check precedes this call, because this callback is the
                        // SDK's signal that an ad is ready; it runs only with a listener set and
                        // the show-now flag true.
                        IronSource.showInterstitial();
                    }
                }
                InAppTracking.logEvent(context,InAppTracking.Iron,InAppTracking.loaded);

            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                if (ironListener != null){
                    // The SDK's error message follows the prefix, giving text such as "error :"
                    // plus the message.
                    ironListener.onError("iron",param,id,"error :"+ironSourceError.getErrorMessage());

                }
                InAppTracking.logEvent(context,InAppTracking.Iron,InAppTracking.error);

            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                // The show event is logged on a successful show rather than on open, which does
                // nothing.
                InAppTracking.logEvent(context,InAppTracking.Iron,InAppTracking.show);


            }

            // A failed show is neither logged nor forwarded; only load failures reach onError.
            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdClicked() {
                InAppTracking.logEvent(context,InAppTracking.Iron,InAppTracking.click);


            }

            @Override
            public void onInterstitialAdClosed() {
                if (ironListener != null){
                    ironListener.onClose("iron",param,id);
                }
                InAppTracking.logEvent(context,InAppTracking.Iron,InAppTracking.dismiss);

            }
        });
        InAppTracking.logEvent(context,InAppTracking.Iron,InAppTracking.request);

        IronSource.loadInterstitial();
    }

}
