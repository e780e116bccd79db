/*
 * Receives the AdMob SDK's initialization-complete callback for native ads and keeps the
 * AdViewManager given at construction.
 */
package com.ralvalor.pdfreader.pdfviewer.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class AdMobNativeInitListener implements OnInitializationCompleteListener {
    final AdViewManager manager;

    AdMobNativeInitListener(AdViewManager manager) {
        this.manager = manager;
    }

    /**
     * Nothing runs here, and the adapter statuses in the InitializationStatus go unread.
     */
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
