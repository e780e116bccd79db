/*
 * Runnable that ends the wait for an ad: it logs the loading flag, closes the progress dialog, and
 * when nothing is loading or showing reports result 13 to the activity; a run that finishes
 * without an exception then clears the loading flag. Errors are sent to ErrorReporter and reported
 * as result 14.
 */
package com.ralvalor.pdfreader.pdfviewer.main;

import com.ralvalor.pdfreader.pdfviewer.ads2.DebugLog;
import com.ralvalor.pdfreader.pdfviewer.ads2.ErrorReporter;

class ProgressDismissTask implements Runnable {

    private static final String logPrefix;

    // Decodes the XOR-encoded log text.
    private static String decodeLogPrefix() {
        char[] charArray = "".toCharArray();
        int i = charArray.length;
        for (int i2 = 0; i > i2; i2++) {
            char c = charArray[i2];
            // Each character is XORed with a key picked by its position modulo 7, so the seven
            // keys repeat every seven characters; XOR with the same key twice returns the input.
            int i3 = i2 % 7;
            int key;
            switch (i3) {
                case 0:
                    key = 23;
                    break;
                case 1:
                    key = 46;
                    break;
                case 2:
                    key = 119;
                    break;
                case 3:
                    key = 111;
                    break;
                case 4:
                    key = 9;
                    break;
                case 5:
                    key = 63;
                    break;
                default:
                    key = 77;
                    break;
            }
            charArray[i2] = (char) (c ^ key);
        }
        return new String(charArray).intern();
    }

    final AppActivity activity;

    static {
        // Decoded once when the class loads and shared by every instance.
        logPrefix = decodeLogPrefix();
    }

    ProgressDismissTask(AppActivity appActivity) {
        super();
        this.activity = appActivity;
    }

    @Override
    public void run() {
        try {
        	
        	DebugLog.getInstance().logLong(logPrefix + AppActivity.isAdsLoading());
        	try {
              			
            	if (AppActivity.getProgressDialog() != null &&
            			AppActivity.getProgressDialog().isShowing()) { 
                AppActivity.getProgressDialog().dismiss();
            	}
        	}
        	catch (Exception dismissError) {
            	dismissError.printStackTrace();
        		}
            // Both flags must be false: nothing loading and nothing displayed means no ad will
            // follow, so the activity is told with result 13.
            if (!AppActivity.isAdsLoading()) {
            	if(!AppActivity.adShowing) {
            	this.activity.handleResult(13);
            	DebugLog.getInstance().logLong(logPrefix);
            	}
            } 
            // Cleared only after the check, so the check sees the state from before this run.
            AppActivity.setAdsLoading(false); 
        } catch (Exception e) {
        	ErrorReporter.getInstance(activity).reportError(e);
        	this.activity.handleResult(14);
        	e.printStackTrace();
    	}
    }


}
