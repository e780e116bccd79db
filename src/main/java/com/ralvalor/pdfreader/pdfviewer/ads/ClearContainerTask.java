/*
 * Removes every child view from the banner container of the listener's host each time it runs, so
 * it must run on the UI thread.
 */
package com.ralvalor.pdfreader.pdfviewer.ads;

// Runnable that clears the ad container.
class ClearContainerTask implements Runnable {
    final IronSourceBannerListener listener;

    ClearContainerTask(IronSourceBannerListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.host.bannerContainer.removeAllViews();
    }
}
