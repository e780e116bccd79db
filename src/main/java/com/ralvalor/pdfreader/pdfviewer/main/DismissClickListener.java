/*
 * Click handler that abandons an in-progress ad: it clears the shared loading and showing flags on
 * AppActivity, closes the progress dialog if it is up, destroys the ads held by AdViewManager and
 * reports result code 8 to the activity.
 */
package com.ralvalor.pdfreader.pdfviewer.main;

import android.view.View;

import com.ralvalor.pdfreader.pdfviewer.ads.AdViewManager;

class DismissClickListener implements View.OnClickListener {

    final AppActivity activity;

    DismissClickListener(AppActivity appActivity) {
        super();
        this.activity = appActivity;
    }

    @Override
    public void onClick(View view) {
        try {

        	AppActivity.setAdsLoading(false);
        	AppActivity.adShowing = false;
        	try {

        		if (AppActivity.getProgressDialog() != null && AppActivity.getProgressDialog().isShowing()) {

            		AppActivity.getProgressDialog().dismiss();
        		}
    		} catch (java.lang.Exception dismissError) {

        		try {

            		dismissError.printStackTrace();
        		} catch (java.lang.Exception e) {

        			e.printStackTrace();
					// If even printing the dismiss error throws, the ads are left undestroyed and
					// result 8 is not sent.
					return;
        		}
    		}
        	AdViewManager.getInstance().destroyAds();
        	this.activity.handleResult(8);
        } catch (java.lang.Exception e) {

        	e.printStackTrace();
		}
    }


}
