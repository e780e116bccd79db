package com.ralvalor.pdfreader.pdfviewer.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.ralvalor.pdfreader.pdfviewer.model.DeviceInfo;
import com.ralvalor.pdfreader.pdfviewer.ads2.EventLogger;
import com.ralvalor.pdfreader.pdfviewer.ads2.DebugLog;

class FacebookBannerListener implements AdListener {
    final AdViewManager manager;
    final Activity activity;
    final AdCallback adCallback;
    final DeviceInfo adUnit;
    final int position;
    final ViewGroup viewGroup;
    final AdView adView;
    final String placement;
    private static final String lookupStrings[];

    // Decodes the obfuscated lookup strings.
    static {
        String decodedStrings[] = new String[11];
        int addUpValues = 0;
        int currentByteToDecode = -1;
        String encodedStrings = "";
        int encodedStringsLength = "".length();

        char keyValue = '\u0007';

        outerLoop:
        while (true) {
            int pos = currentByteToDecode + 1;
            String tempString = encodedStrings.substring(pos, pos + keyValue);
            int state = -1;
            while (true) {
                char[] charArray = tempString.toCharArray();
                for (int i = 0, charArrayLength = charArray.length; charArrayLength > i; i++) {
                    char currentChar = charArray[i];
                    char keyChar;
                    switch (i % 7) {
                        case 0:
                            keyChar = 0x0046;
                            break;
                        case 1:
                            keyChar = 0x007D;
                            break;
                        case 2:
                            keyChar = 0x000C;
                            break;
                        case 3:
                            keyChar = 0x001C;
                            break;
                        case 4:
                            keyChar = 0x0034;
                            break;
                        case 5:
                            keyChar = 0x005D;
                            break;
                        default:
                            keyChar = 0x0031;
                    }
                    charArray[i] = (char) (currentChar ^ keyChar);
                }
                String decodedString = new String(charArray).intern();
                int nextByte;
                if (state != 0) {
                    decodedStrings[addUpValues++] = decodedString;
                    currentByteToDecode = pos + keyValue;
                    if (currentByteToDecode < encodedStringsLength) {
                        keyValue = encodedStrings.charAt(currentByteToDecode);
                        break;
                    }
                    encodedStrings = "";
                    encodedStringsLength = "".length();
                    keyValue = 0x0010;
                    nextByte = -1;
                } else {
                    decodedStrings[addUpValues++] = decodedString;
                    nextByte = pos + keyValue;
                    if (nextByte >= encodedStringsLength) {
                        lookupStrings = decodedStrings;
                        break outerLoop;
                    }
                    keyValue = encodedStrings.charAt(nextByte);
                }
                pos = nextByte + 1;
                tempString = encodedStrings.substring(pos, pos + keyValue);
                state = 0;
            }
        }
    }


    FacebookBannerListener(AdViewManager manager, Activity activity, AdCallback adCallback, DeviceInfo adUnit, int position, ViewGroup viewGroup, AdView adView, String placement) {
        this.manager = manager;
        this.activity = activity;
        this.adCallback = adCallback;
        this.adUnit = adUnit;
        this.position = position;
        this.viewGroup = viewGroup;
        this.adView = adView;
        this.placement = placement;
    }

    @Override
    public void onAdClicked(Ad ad) {
        DebugLog.getInstance().logLong(lookupStrings[8]);
        EventLogger.logEvent(this.activity, lookupStrings[7], lookupStrings[0], lookupStrings[5]);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        int count = AdViewManager.loadCount;
        placeAd:
        {
            if (this.position == 1 && this.viewGroup != null) {
                this.viewGroup.removeAllViews();
                this.viewGroup.addView(this.adView);
                if (count == 0) {
                    break placeAd;
                }
            }
            if (this.adCallback != null) {
                this.adCallback.onLoaded(this.placement, this.adView, 0);
            }
        }
        EventLogger.logEvent(this.activity, lookupStrings[7], lookupStrings[0], lookupStrings[3]);
        DebugLog.getInstance().logLong(lookupStrings[6]);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        DebugLog.getInstance().logLong(lookupStrings[10] + adError.getErrorMessage());
        EventLogger.logEvent(this.activity, lookupStrings[7], lookupStrings[0], lookupStrings[9]);
        String errorMessage = adError.getErrorMessage();
        if (errorMessage != null && !errorMessage.equalsIgnoreCase("")) {
            if (errorMessage.length() >= 20) {
                errorMessage = errorMessage.substring(0, 20);
            }
            EventLogger.logEvent(this.activity, lookupStrings[7], lookupStrings[1], errorMessage);
        }
        if (this.adCallback != null) {
            this.adCallback.onFailed(this.placement, 0);
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        EventLogger.logEvent(this.activity, lookupStrings[7], lookupStrings[0], lookupStrings[2]);
        DebugLog.getInstance().logLong(lookupStrings[4]);
    }
}
