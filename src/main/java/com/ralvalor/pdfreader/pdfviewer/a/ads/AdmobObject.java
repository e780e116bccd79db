/*
 * Wraps one AdMob interstitial: loadAndShow creates the ad, requests it and attaches a listener
 * that logs each stage through InAppTracking. The listener forwards load, close and error events
 * to an optional AdsListener, tagged "admob" with this object's param and id. The ad is shown on
 * load only when a listener is set and the SharePreData show-now flag is true. The constructor
 * fills the param, id and context fields inherited from AdsObject, which the callbacks read later.
 */
package com.ralvalor.pdfreader.pdfviewer.a.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ralvalor.pdfreader.pdfviewer.a.utils.InAppTracking;
import com.ralvalor.pdfreader.pdfviewer.a.utils.SharePreData;

public class AdmobObject extends AdsObject {
    /**
     * Created anew on each loadAndShow call, so a second call replaces the reference to the
     * earlier ad.
     */
    private InterstitialAd interAdmob;
    private AdsListener admobListener;

    public void setAdmobListener(AdsListener admobListener) {
        this.admobListener = admobListener;
    }

    public  AdmobObject(Context mContext, String paramAds, String mIdAds) {
        param = paramAds;
        id = mIdAds;
        context = mContext;
    }

    public void loadAndShow() {
        interAdmob = new InterstitialAd(context);
        interAdmob.setAdUnitId(id);
        interAdmob.loadAd(new AdRequest.Builder().build());
        // The request is logged right after loadAd is issued, before any load result can arrive.
        InAppTracking.logEvent(context,InAppTracking.Admob,InAppTracking.request);
        interAdmob.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                InAppTracking.logEvent(context,InAppTracking.Admob,InAppTracking.show);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The show check sits inside this block, so without a listener the ad loads and is
                // logged but is never shown.
                if (admobListener != null){
                    admobListener.onLoaded("admob",param,id);
                    // Both conditions must hold: for example, a loaded ad with getShowAdsNow
                    // returning false stays loaded and unshown.
                    if (interAdmob.isLoaded() && SharePreData.getInstance(context).getShowAdsNow()){
                        interAdmob.show();
                    }
                }
                InAppTracking.logEvent(context,InAppTracking.Admob,InAppTracking.loaded);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                if (admobListener != null){
                    // The integer code from AdMob is passed as text, so code 3 becomes "error code
                    // 3".
                    admobListener.onError("admob",param,id,"error code "+i);
                }
                InAppTracking.logEvent(context,InAppTracking.Admob,InAppTracking.error);

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (admobListener != null){
                    admobListener.onClose("admob",param,id);
                }
                InAppTracking.logEvent(context,InAppTracking.Admob,InAppTracking.dismiss);

            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // Clicks, like opens, are only logged and never reach the AdsListener.
                InAppTracking.logEvent(context,InAppTracking.Admob,InAppTracking.click);

            }
        });

    }
}
