/*
 * One-shot layout listener that splits space between the top and bottom ad containers by their
 * measured heights, then asks both containers to lay out again so the new weights take effect.
 */
package com.ralvalor.pdfreader.pdfviewer.main;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class LayoutWeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final AppActivity activity;
    final LinearLayout.LayoutParams topParams;
    final LinearLayout.LayoutParams bottomParams;

    LayoutWeightListener(AppActivity appActivity, LinearLayout.LayoutParams topParams, LinearLayout.LayoutParams bottomParams) {
        super();

        this.activity = appActivity;
        this.topParams = topParams;
        this.bottomParams = bottomParams;
    }

    @Override
    public void onGlobalLayout() {

        int restartCount = AppActivity.restartCount;
        try {

        	// Removed first so the weight change and requestLayout calls below do not fire this
        	// callback again on later layout passes.
        	AppActivity.getTopAdView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        	boolean skipCompare = false;
        	if (AppActivity.getTopAdView().getHeight() > AppActivity.getBottomAdView().getHeight()) {

            	topParams.weight = 60F;
            	bottomParams.weight = 30F;
      
            	// With restartCount zero the second comparison is skipped; it could not match
            	// anyway, since the top view is taller. Example: heights 300 and 200 give weights
            	// 60 and 30, while equal heights leave both weights as they were.
            	skipCompare = restartCount == 0;
        	}

        	if (!skipCompare && AppActivity.getTopAdView().getHeight() < AppActivity.getBottomAdView().getHeight()) {

            	topParams.weight = 30F;
            	bottomParams.weight = 60F;
        	}
        } catch (Exception e) {

        	e.printStackTrace();
        	// Returning here skips requestLayout, so any weights already changed take effect only
        	// on the next layout.
        	return;
		}
    	try {

    		AppActivity.getTopContainer(this.activity).requestLayout();
    		AppActivity.getBottomContainer(this.activity).requestLayout();
		} catch (Exception e) {

    		e.printStackTrace();
		}
    }

 
}
