package com.ralvalor.pdfreader.pdfviewer.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class AdMobNativeInitListener implements OnInitializationCompleteListener {
    final AdManager2 manager;

    AdMobNativeInitListener(AdManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
