/*
 * Receives the AdMob SDK's initialization-complete callback and keeps the AdViewManager it was
 * constructed with.
 */
package com.ralvalor.pdfreader.pdfviewer.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class AdMobBannerInitListener implements OnInitializationCompleteListener {
    final AdViewManager manager;

    AdMobBannerInitListener(AdViewManager manager) {
        this.manager = manager;
    }

    /**
     * The body is empty, so the reported InitializationStatus is ignored and completion triggers
     * nothing.
     */
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
