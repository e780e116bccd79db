/*
 * Loads banner and native ads from ironSource, Audience Network or AdMob into caller-supplied
 * containers. It picks the network by comparing the DeviceInfo record's configured names with
 * entries of lookupStrings. For each match it counts the network in RecordStore, logs an event and
 * calls the matching load method, which builds the SDK view and attaches a listener that places
 * the ad or hands it to the AdCallback. The singleton keeps the current ironSource banner, its
 * wrapper and the AdMob native ad so they can be replaced or destroyed, and static loadCount
 * steers sizing and fallthrough.
 */
package com.ralvalor.pdfreader.pdfviewer.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ralvalor.pdfreader.pdfviewer.model.DeviceInfo;
import com.ralvalor.pdfreader.pdfviewer.ads2.RecordStore;
import com.ralvalor.pdfreader.pdfviewer.ads2.EventLogger;
import com.ralvalor.pdfreader.pdfviewer.ads2.DebugLog;

public class AdViewManager {

    private static AdViewManager instance;
    /**
     * Centred wrapper around the ironSource banner; the banner listener adds this layout to the
     * target container or passes it to the callback.
     */
    RelativeLayout bannerContainer;
    /**
     * The single AdMob native ad currently held. AdMobNativeAdListener swaps it through
     * setNativeAd, and destroyAds releases it.
     */
    private UnifiedNativeAd nativeAd;
    /**
     * Current ironSource banner; loadIronSourceBanner destroys it before creating a new one, and
     * destroyAds releases it.
     */
    IronSourceBannerLayout ironSourceBanner;

    /**
     * Shared counter read at the start of most load methods and by the ironSource banner listener.
     * At zero, the first network that matches ends the selection and large banner sizes are kept.
     * Any other value lets later network checks run and forces the standard banner height. It only
     * grows in loadAdMobBanner, and only while DebugLog.verbose is true.
     */
    public static int loadCount;

    public static AdViewManager getInstance() {
        if (instance == null) {
            instance = new AdViewManager();
        }
        return instance;
    }

    /**
     * Does nothing for a null activity; otherwise creates and starts an AdvertiserIdFetcher.
     */
    public static void fetchAdvertiserId(Activity activity) {
        if (activity != null) {
            new AdvertiserIdFetcher(activity).start();
        }
    }

    /**
     * Initialises ironSource for banners only, using the configured ad unit id as the app key,
     * then starts the advertiser id fetch. Any exception is printed and the caller's banner load
     * still goes ahead.
     */
    private void initIronSource(Activity activity, String appKey) {
        try {
            IronSource.init(activity, appKey, IronSource.AD_UNIT.BANNER);
            fetchAdvertiserId(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadAdMobBanner(final Activity activity, final ViewGroup container, final DeviceInfo adUnit, final int position,
                                final String placement, final AdCallback callback)
    {
        int count = loadCount;

        // MobileAds is initialised on every call, and the banner request below does not wait for
        // the init listener.
        MobileAds.initialize(activity, new AdMobBannerInitListener(this));

        AdView adView = new AdView(activity);

        // A configured size matching lookupStrings[15] asks for the large banner, but only while
        // loadCount is zero; with loadCount 2, for example, the size is reset to the standard
        // banner. Any other configured size always gets the standard banner, and getBannerSize
        // must not return null.
        if (adUnit.getBannerSize().equalsIgnoreCase(lookupStrings[15])) {
            adView.setAdSize(AdSize.LARGE_BANNER);
            if (count != 0) {
                adView.setAdSize(AdSize.BANNER);
            }
        }
        else {
            adView.setAdSize(AdSize.BANNER);
        }
        adView.setAdUnitId(adUnit.getAdUnitId());

        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener receives the container, position, view, callback, placement and DeviceInfo
        // given here.
        adView.setAdListener(new BannerAdListener(this, activity, position, container, adView, callback, placement, adUnit));
        adView.loadAd(adRequest);

        // loadCount advances only while DebugLog.verbose is set, and loadAdMobNative toggles that
        // flag whenever loadCount is already nonzero.
        if (DebugLog.verbose) {
            ++loadCount;
        }
    }

    public void loadAdMobNative(final Activity activity, final ViewGroup container, String adUnitId, int position, final String placement, final AdCallback callback)
    {
        DebugLog.getInstance().logLong(lookupStrings[12] + adUnitId);

        int count = loadCount;

        MobileAds.initialize(activity, new AdMobNativeInitListener(this));

        VideoOptions videoOptions = new VideoOptions.Builder().build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        // Successful loads go to AdMobNativeAdListener and failures go to FailedAdListener, each
        // given the same callback and placement.
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId).forUnifiedNativeAd(new AdMobNativeAdListener(this, activity, position, container, callback, placement))
                .withAdListener(new FailedAdListener(this, activity, callback, placement))
                .withNativeAdOptions(adOptions)
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());

        // With loadCount nonzero, every native load flips DebugLog.verbose, so consecutive calls
        // alternate whether the next loadAdMobBanner advances loadCount.
        if (count != 0) {
            DebugLog.verbose = !DebugLog.verbose;
        }
    }

    /**
     * Loads one banner into banner and one native ad into nativ. getBannerNetwork and
     * getNativeNetwork must not return null, since equalsIgnoreCase is called on them. A network
     * name that matches none of the known entries leaves that slot without an ad and without any
     * callback.
     */
    public void loadBannerAndNative(Activity activity, DeviceInfo adUnit, ViewGroup banner, ViewGroup nativ, int position, AdCallback callback) {
        int count = loadCount;
        String nativeNetwork;
        String bannerNetwork;

        bannerBlock:
        {
            bannerNetwork = adUnit.getBannerNetwork();
            if (bannerNetwork.equalsIgnoreCase(lookupStrings[6])) {
                // Before each load, the matching network is counted in RecordStore and an event is
                // logged; every load here uses placement lookupStrings[7].
                RecordStore.getInstance(activity).addOrIncrement(lookupStrings[1], lookupStrings[20], lookupStrings[21], lookupStrings[6]);
                EventLogger.logEvent(activity, lookupStrings[19], lookupStrings[14], lookupStrings[16]);
                loadIronSourceBanner(activity, banner, adUnit, position, lookupStrings[7], callback);
                // With loadCount zero, the first match skips the remaining banner checks;
                // otherwise the name is read again and compared with the next network too.
                if (count == 0) {
                    break bannerBlock;
                }
            }
            bannerNetwork = adUnit.getBannerNetwork();
            if (bannerNetwork.equalsIgnoreCase(lookupStrings[4])) {
                RecordStore.getInstance(activity).addOrIncrement(lookupStrings[1], lookupStrings[20], lookupStrings[21], lookupStrings[4]);
                EventLogger.logEvent(activity, lookupStrings[19], lookupStrings[5], lookupStrings[16]);
                loadFacebookBanner(activity, banner, adUnit, position, lookupStrings[7], callback);
                if (count == 0) {
                    break bannerBlock;
                }
            }
            bannerNetwork = adUnit.getBannerNetwork();
            if (bannerNetwork.equalsIgnoreCase(lookupStrings[17])) {
                RecordStore.getInstance(activity).addOrIncrement(lookupStrings[1], lookupStrings[20], lookupStrings[21], lookupStrings[17]);
                EventLogger.logEvent(activity, lookupStrings[19], lookupStrings[13], lookupStrings[16]);
                loadAdMobBanner(activity, banner, adUnit, position, lookupStrings[7], callback);
            }
        }
        nativeNetwork = adUnit.getNativeNetwork();

        if (nativeNetwork.equalsIgnoreCase(lookupStrings[4])) {
            RecordStore.getInstance(activity).addOrIncrement(lookupStrings[9], lookupStrings[20], lookupStrings[21], lookupStrings[4]);
            EventLogger.logEvent(activity, lookupStrings[19], lookupStrings[5], lookupStrings[0]);
            loadFacebookNative(activity, nativ, adUnit.getNativeAdUnitId(), position, lookupStrings[7], callback);
            // As with the banner, a Facebook native match at loadCount zero skips the AdMob native
            // check.
            if (count == 0) {
                return;
            }
        }

        nativeNetwork = adUnit.getNativeNetwork();
        if (nativeNetwork.equalsIgnoreCase(lookupStrings[17])) {
            RecordStore.getInstance(activity).addOrIncrement(lookupStrings[9], lookupStrings[20], lookupStrings[21], lookupStrings[17]);
            EventLogger.logEvent(activity, lookupStrings[19], lookupStrings[13], lookupStrings[0]);
            loadAdMobNative(activity, nativ, adUnit.getNativeAdUnitId(), position, lookupStrings[7], callback);
        }
    }

    public void loadFacebookBanner(final Activity activity, final ViewGroup container, final DeviceInfo adUnit, final int position,
                                   final String placement, final AdCallback callback) {

        int count = loadCount;

        // Initialisation failures are printed and ignored, so the banner load is still attempted.
        try {
            AudienceNetworkAds.initialize(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        com.facebook.ads.AdView adView;

        // Uses the same sizing rule as the AdMob banner. A size matching lookupStrings[15] gets
        // the height-90 banner only while loadCount is zero, and the height-50 banner otherwise.
        if (adUnit.getBannerSize().equalsIgnoreCase(lookupStrings[15])) {
            adView = new com.facebook.ads.AdView(activity, adUnit.getAdUnitId(), com.facebook.ads.AdSize.BANNER_HEIGHT_90);

            if (count != 0) {
                adView = new com.facebook.ads.AdView(activity, adUnit.getAdUnitId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            }
        }
        else {
            adView = new com.facebook.ads.AdView(activity, adUnit.getAdUnitId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        }
        DebugLog.getInstance().logLong(lookupStrings[18]);

        com.facebook.ads.AdView.AdViewLoadConfig loadConfig = adView.buildLoadAdConfig()
                .withAdListener(new FacebookBannerListener(this, activity, callback, adUnit, position, container, adView, placement))
                .build();

        adView.loadAd(loadConfig);
    }

    public void loadFacebookNative(Activity activity, ViewGroup container, String adUnitId, int position, final String placement, final AdCallback callback) {
        // Unlike loadFacebookBanner, an exception from AudienceNetworkAds.initialize is not caught
        // here and reaches the caller.
        AudienceNetworkAds.initialize(activity);

        // A new NativeAd is made on every call, and its listener only acts on load events for this
        // same instance.
        NativeAd nativeAd = new NativeAd(activity, adUnitId);

        DebugLog.getInstance().logLong(lookupStrings[3]);

        NativeAdBase.NativeLoadAdConfig loadAdConfig  = nativeAd.buildLoadAdConfig()
                .withAdListener(new FacebookNativeAdListener(this, activity, callback, placement, nativeAd, position, container))
                .build();
        nativeAd.loadAd(loadAdConfig);
    }

    /**
     * Loads two native ads, both with placement lookupStrings[11] and the same position and
     * callback. The first comes from getNativeNetwork and getNativeAdUnitId and goes into
     * topContainer. The second comes from getSecondNativeNetwork and getSecondNativeAdUnitId and
     * goes into bottomContainer. Each slot follows the loadBannerAndNative rule: at loadCount
     * zero, a Facebook match skips the AdMob check.
     */
    public void loadTwoNatives(Activity activity, DeviceInfo adUnit, ViewGroup topContainer, ViewGroup bottomContainer, int position, AdCallback callback) {
        int count = loadCount;
        String nativeNetwork = adUnit.getNativeNetwork();
        firstBlock:
        {
            if (nativeNetwork.equalsIgnoreCase(lookupStrings[4])) {
                RecordStore.getInstance(activity).addOrIncrement(lookupStrings[9], lookupStrings[20], lookupStrings[21], lookupStrings[4]);
                EventLogger.logEvent(activity, lookupStrings[19], lookupStrings[5], lookupStrings[0]);
                loadFacebookNative(activity, topContainer, adUnit.getNativeAdUnitId(), position, lookupStrings[11], callback);
                if (count == 0) {
                    break firstBlock;
                }
            }
            nativeNetwork = adUnit.getNativeNetwork();
            if (nativeNetwork.equalsIgnoreCase(lookupStrings[17])) {
                RecordStore.getInstance(activity).addOrIncrement(lookupStrings[9], lookupStrings[20], lookupStrings[21], lookupStrings[17]);
                EventLogger.logEvent(activity, lookupStrings[19], lookupStrings[13], lookupStrings[0]);
                loadAdMobNative(activity, topContainer, adUnit.getNativeAdUnitId(), position, lookupStrings[11], callback);
            }
        }
        String secondNativeNetwork = adUnit.getSecondNativeNetwork();
        if (secondNativeNetwork.equalsIgnoreCase(lookupStrings[4])) {
            RecordStore.getInstance(activity).addOrIncrement(lookupStrings[9], lookupStrings[20], lookupStrings[21], lookupStrings[4]);
            EventLogger.logEvent(activity, lookupStrings[19], lookupStrings[5], lookupStrings[0]);
            loadFacebookNative(activity, bottomContainer, adUnit.getSecondNativeAdUnitId(), position, lookupStrings[11], callback);
            if (count == 0) {
                return;
            }
        }
        secondNativeNetwork = adUnit.getSecondNativeNetwork();
        if (secondNativeNetwork.equalsIgnoreCase(lookupStrings[17])) {
            RecordStore.getInstance(activity).addOrIncrement(lookupStrings[9], lookupStrings[20], lookupStrings[21], lookupStrings[17]);
            EventLogger.logEvent(activity, lookupStrings[19], lookupStrings[13], lookupStrings[0]);
            loadAdMobNative(activity, bottomContainer, adUnit.getSecondNativeAdUnitId(), position, lookupStrings[11], callback);
        }
    }

    /**
     * Releases the ironSource banner and the held AdMob native ad when each is set; the fields
     * keep their references afterwards.
     */
    public void destroyAds() {
        if (ironSourceBanner != null) {
            DebugLog.getInstance().logLong(lookupStrings[2]);
            IronSource.destroyBanner(ironSourceBanner);
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * ActivityTracker calls this and pauseIronSource for every activity resume and pause.
     */
    public void resumeIronSource(Activity activity) {
        IronSource.onResume(activity);
    }

    public void pauseIronSource(Activity activity) {
        IronSource.onPause(activity);
    }

    public void loadIronSourceBanner(Activity activity, ViewGroup container, DeviceInfo adUnit, int position,
                                     String placement, AdCallback callback) {
        // An earlier banner is destroyed and both fields cleared only when both the banner and its
        // wrapper exist. A destroy failure is printed, and the clearing still happens.
        if (this.ironSourceBanner != null && bannerContainer != null) {
            try {
                IronSource.destroyBanner(this.ironSourceBanner);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.ironSourceBanner = null;
            this.bannerContainer = null;
        }
        // ironSource is initialised again on every banner load, with the ad unit id as app key.
        initIronSource(activity, adUnit.getAdUnitId());
        DebugLog.getInstance().logLong(lookupStrings[8] + adUnit.getAdUnitId());
        // The banner sits centred inside a fresh RelativeLayout, and the listener later places
        // this wrapper, not the banner itself.
        bannerContainer = new RelativeLayout(activity);
        bannerContainer.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // The banner size is always LARGE for ironSource, whatever getBannerSize returns.
        ironSourceBanner = IronSource.createBanner(activity, ISBannerSize.LARGE);
        ironSourceBanner.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        bannerContainer.addView(ironSourceBanner, 0, containerParams);
        ironSourceBanner.setBannerListener(new IronSourceBannerListener(this, position, container, callback, placement, activity));

        // If loadBanner throws, the callback is told at once with code 0; otherwise the outcome
        // arrives through IronSourceBannerListener.
        try {
            DebugLog.getInstance().logLong(lookupStrings[10] + adUnit.getAdUnitId());
            IronSource.loadBanner(ironSourceBanner);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailed(placement, 0);
            }
        }
    }

    /**
     * Package-level access for AdMobNativeAdListener, which swaps the held ad; returns the ad it
     * stored.
     */
    static UnifiedNativeAd setNativeAd(AdViewManager manager, UnifiedNativeAd ad) {
        manager.nativeAd = ad;
        return ad;
    }

    static UnifiedNativeAd getNativeAd(AdViewManager manager) {
        return manager.nativeAd;
    }

    private static final String lookupStrings[];

    // Decodes the obfuscated lookup strings.
    static {
        // Fills 22 slots in order; the methods above use indexes 0 to 21, all within this table.
        String decodedStrings[] = new String[22];
        int addUpValues = 0;
        int currentByteToDecode = -1;
        String encodedStrings = "";
        int encodedStringsLength = "".length();

        char keyValue = '\r';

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
                    // Each character is XORed with a key chosen by its index modulo 7, a pattern
                    // that repeats every seven characters.
                    switch (i % 7) {
                        case 0:
                            keyChar = 0x0031;
                            break;
                        case 1:
                            keyChar = 0x0055;
                            break;
                        case 2:
                            keyChar = 0x0008;
                            break;
                        case 3:
                            keyChar = 0x004E;
                            break;
                        case 4:
                            keyChar = 0x002F;
                            break;
                        case 5:
                            keyChar = 0x0057;
                            break;
                        default:
                            keyChar = 0x000F;
                    }
                    charArray[i] = (char) (keyChar ^ currentChar);
                }
                String decodedString = new String(charArray).intern();
                int nextByte;
                // The character after each chunk holds the next chunk's length. When the first
                // source runs out, the loop moves to a second source starting with length 3. It
                // ends once a length position passes that source's end, and the table is published
                // at that point.
                if (state != 0) {
                    decodedStrings[addUpValues++] = decodedString;
                    currentByteToDecode = pos + keyValue;
                    if (currentByteToDecode < encodedStringsLength) {
                        keyValue = encodedStrings.charAt(currentByteToDecode);
                        break;
                    }
                    encodedStrings = "";
                    encodedStringsLength = "".length();
                    keyValue = 0x0003;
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

}
