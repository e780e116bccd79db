/*
 * Runnable that closes the progress dialog and then acts on the ad type held by AppActivity. Two
 * type names lead to a layout built by buildLayout, after which the showing flag is set and the
 * stored last-launch time and show count are updated; a third type hands off to AdManager.showAd.
 * The names compared against are decoded once at class load into a five-slot table. A null or
 * unmatched type does nothing beyond closing the dialog.
 */
package com.ralvalor.pdfreader.pdfviewer.main;

import com.ralvalor.pdfreader.pdfviewer.ads.AdManager;
import com.ralvalor.pdfreader.pdfviewer.ads2.AppPreferences;
import com.ralvalor.pdfreader.pdfviewer.ads2.CommonUtils;
import com.ralvalor.pdfreader.pdfviewer.ads2.DebugLog;

class StartupTask implements Runnable {

    private static final String[] strings;

    // Decodes length-prefixed XOR-encoded chunks, taken from two encoded sources one after the other.
    private static String[] decodeStrings(String[] out) {
        String encoded = "";
        int length = encoded.length();
        // Length of the first chunk; every later chunk's length is read from the character just
        // before it.
        char chunkLength = '\r';
        int end = -1;
        int count = 0;
        while (true) {
            // Example: with a first length of 13 the chunk spans indices 0 to 12, the next length
            // is read at index 13, and the next chunk starts at 14.
            int start = end + 1;
            String chunk = encoded.substring(start, start + chunkLength);
            boolean secondSource = false;
            while (true) {
                char[] chars = chunk.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    int key;
                    switch (i % 7) {
                        case 0:
                            key = 9;
                            break;
                        case 1:
                            key = 24;
                            break;
                        case 2:
                            key = 116;
                            break;
                        case 3:
                            key = 100;
                            break;
                        case 4:
                            key = 49;
                            break;
                        case 5:
                            key = 97;
                            break;
                        default:
                            key = 70;
                            break;
                    }
                    chars[i] = (char) (key ^ chars[i]);
                }
                // Results from both sources go into out in order, so out needs a slot for every
                // chunk.
                out[count++] = new String(chars).intern();
                end = start + chunkLength;
                if (!secondSource) {
                    if (end < length) {
                        chunkLength = encoded.charAt(end);
                        break;
                    }
                    // First source used up: switch to the second with its own first length,
                    // resetting end to -1 so its first chunk starts at index 0.
                    encoded = "";
                    length = encoded.length();
                    chunkLength = '\u0010';
                    end = -1;
                } else {
                    if (end >= length) {
                        return out;
                    }
                    chunkLength = encoded.charAt(end);
                }
                start = end + 1;
                chunk = encoded.substring(start, start + chunkLength);
                secondSource = true;
            }
        }
    }

    final AppActivity activity;


    static {
        strings = decodeStrings(new String[5]);
    }

    
    StartupTask(AppActivity appActivity) {
        super();
        this.activity = appActivity;
    }

    
    @Override
    public void run() {

        int restartCount = AppActivity.restartCount;
        try {
            if (AppActivity.getProgressDialog() != null && AppActivity.getProgressDialog().isShowing()) {

                AppActivity.getProgressDialog().dismiss();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        if (AppActivity.getAdType() != null
                && (AppActivity.getAdType().equalsIgnoreCase(StartupTask.strings[0])
                        || AppActivity.getAdType().equalsIgnoreCase(StartupTask.strings[1]))) {
            try {

                DebugLog.getInstance().logLong(StartupTask.strings[4]);
                // buildLayout runs before the flag and counters change, so if it throws, adShowing
                // stays false and the stored counts are untouched.
                this.activity.buildLayout(AppActivity.getAdType());
                AppActivity.adShowing = true;
                AppPreferences.getInstance(this.activity).setLastLaunchTime(CommonUtils.currentTimeSeconds());
                AppPreferences.getInstance(this.activity).setAdShowCount(AppPreferences.getInstance(this.activity).getAdShowCount() + 1);
                return;
            } catch (Exception e) {

                e.printStackTrace();
                // With restartCount zero a failed layout ends the run; otherwise control falls
                // through to the check for the third type.
                if (restartCount == 0) {
                    return;
                }
            }
        }
        if (AppActivity.getAdType() == null || !AppActivity.getAdType().equalsIgnoreCase(StartupTask.strings[2])) {
            return;
        }
        try {

            DebugLog.getInstance().logLong(StartupTask.strings[3]);
            AdManager.getInstance().showAd(this.activity);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


}
