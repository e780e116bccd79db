package com.ralvalor.pdfreader.pdfviewer.ads;

// Summary:
//   Runnable that clears the ad container.
class ClearContainerTask implements Runnable {
    final BannerAdListener2 banner;

    ClearContainerTask(BannerAdListener2 bannerAdListener2) {
        this.banner = bannerAdListener2;
    }

    @Override
    public void run() {
        banner.host.bannerContainer.removeAllViews();
    }
}
