/*
 * Holds one AdMob interstitial at a time behind a lazily created singleton. loadAd builds a fresh
 * interstitial with an AdMobInterstitialListener and requests it, and showAd displays it later if
 * it is ready. The listener reaches the private show path through showAdMobInterstitialFor, so
 * both paths apply the same activity and loaded checks.
 */
package com.ralvalor.pdfreader.pdfviewer.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

// Singleton that loads and shows the AdMob interstitial.
public class AdManager {

    private static AdManager instance;
    private InterstitialAd interstitialAd;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    // With mode 1 the interstitial is shown as soon as it has loaded
    public void loadAd(Activity activity, String adUnitId, AdCallback callback, int mode) {
        // Each call replaces the previous interstitial, so showAd only sees the most recent
        // request.
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new AdMobInterstitialListener(this, activity, callback, mode));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showAd(Activity activity) {
        showAdMobInterstitial(activity);
    }

    private void showAdMobInterstitial(Activity activity) {
        // A null or finishing activity, or an ad not yet loaded, makes the call a silent no-op.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    static void showAdMobInterstitialFor(AdManager manager, Activity activity) {
        manager.showAdMobInterstitial(activity);
    }
}
