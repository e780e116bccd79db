/*
 * Routes ad requests from locally stored configuration to one of three ad networks: AdMob,
 * Facebook Audience Network and ironSource. For full-screen ads, loadAndShow reads the AdsInApp
 * config from SharePreData and picks every entry for a param. It hands each entry to a per-network
 * object by type and relays that object's callbacks to one static AllAdsListener after logging
 * them. For banners, showBannerWithID finds a container view by its resource name, then
 * showBannerWithView reads the stored BannerObject and attaches that network's banner to the
 * container. onPause and onResume only flip a show-now flag in SharePreData.
 */
package com.ralvalor.pdfreader.pdfviewer.a.control;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ralvalor.pdfreader.pdfviewer.a.ads.AdmobObject;
import com.ralvalor.pdfreader.pdfviewer.a.ads.AdsInApp;
import com.ralvalor.pdfreader.pdfviewer.a.ads.AdsListener;
import com.ralvalor.pdfreader.pdfviewer.a.ads.AllAdsListener;
import com.ralvalor.pdfreader.pdfviewer.a.ads.BannerObject;
import com.ralvalor.pdfreader.pdfviewer.a.ads.FanObject;
import com.ralvalor.pdfreader.pdfviewer.a.ads.IronObject;
import com.ralvalor.pdfreader.pdfviewer.a.ads.ObjectAdsConfig;
import com.ralvalor.pdfreader.pdfviewer.a.log.LogUtils;
import com.ralvalor.pdfreader.pdfviewer.a.utils.SharePreData;

import java.util.ArrayList;

public class AdsControl {
    /**
     * The single sink for every full-screen ad event and config error from all three networks;
     * while null, events are only logged. The callbacks read this static field when they fire, so
     * replacing it also redirects ads already loading.
     */
    private static AllAdsListener allAdsListener;

    /**
     * Only one listener is kept; a new call replaces the old one, and passing null stops all
     * forwarding.
     */
    public static void setAllAdsListener(AllAdsListener allAdsListener) {
        AdsControl.allAdsListener = allAdsListener;
    }

    /**
     * Every entry whose param equals param_cf is handled, so duplicate entries for one param start
     * several ads at once. The "not config param" onErrorConfig fires only when no entry matches at all;
     * a matching entry that is not shown reports its own onErrorConfig.
     */
    public static void loadAndShow(Context context, String param_cf) {
        AdsInApp adsInApp = SharePreData.getInstance(context).getAdsInApp();
        // With no stored config, such as before any remote config was saved, this returns without
        // calling onErrorConfig.
        if (adsInApp == null) return;
        ArrayList<ObjectAdsConfig> objectAdsConfigs = adsInApp.getObjectAdsConfigs();
        boolean isConfigFound = false;
        for (ObjectAdsConfig objectAdsConfig : objectAdsConfigs) {
            // Matching is exact and case-sensitive; a param_cf of null matches no entry.
            if (objectAdsConfig.param.equals(param_cf)) {
                // The type is compared exactly; an entry with any other type is skipped without a
                // load or an error callback.
                if (objectAdsConfig.type.equals("admob")) {
                    loadAndShowAdmob(context, objectAdsConfig);
                } else if (objectAdsConfig.type.equals("fan")) {
                    loadAndShowFan(context, objectAdsConfig);
                } else if (objectAdsConfig.type.equals("iron")) {
                    loadAndShowIron(context, objectAdsConfig);
                }
                // Set for every matching entry, including disabled ones and ones of an unknown
                // type, so any of these suppresses the "not config param" error.
                isConfigFound = true;
            }
        }
        if (!isConfigFound) {
            if (allAdsListener != null) {
                allAdsListener.onErrorConfig("not config param in flurry");
            }
        }
    }

    private static void loadAndShowAdmob(Context context, ObjectAdsConfig objectAdsConfig) {
        // A disabled entry reports onErrorConfig instead of loading anything; the full-screen
        // objects are only built when is_show is true.
        if (objectAdsConfig.is_show) {
            // A fresh AdmobObject is built on every call, and this class keeps no reference to it
            // once the method returns.
            AdmobObject admobObject = new AdmobObject(context, objectAdsConfig.param, objectAdsConfig.id);
            admobObject.loadAndShow();
            // Each callback logs, then passes type, param, id and error through unchanged. This
            // lets one AllAdsListener tell the networks and placements apart by those arguments
            // alone.
            admobObject.setAdmobListener(new AdsListener() {
                @Override
                public void onError(String type, String param, String id, String error) {
                    LogUtils.d("onError Admob:    type :" + type + "---id :" + id + "---error :" + error);
                    if (allAdsListener != null) {
                        allAdsListener.onError(type, param, id, error);
                    }
                }

                @Override
                public void onLoaded(String type, String param, String id) {
                    LogUtils.d("onLoaded Admob:    type :" + type + "---id :" + id);
                    if (allAdsListener != null) {
                        allAdsListener.onLoaded(type, param, id);
                    }
                }

                @Override
                public void onClose(String type, String param, String id) {
                    LogUtils.d("onClose Admob:    type :" + type + "---id :" + id);
                    if (allAdsListener != null) {
                        allAdsListener.onClose(type, param, id);
                    }
                }
            });
        } else {
            if (allAdsListener != null) {
                allAdsListener.onErrorConfig("not show : config admob is_show = false");
            }

        }
    }

    private static void loadAndShowIron(Context context, ObjectAdsConfig objectAdsConfig) {
        if (objectAdsConfig.is_show) {
            // Same flow as the AdMob path: a new IronObject is built per call and its events are
            // logged and forwarded to allAdsListener.
            IronObject ironObject = new IronObject(context, objectAdsConfig.param, objectAdsConfig.id);
            ironObject.loadAndShow();
            ironObject.setIronListener(new AdsListener() {
                @Override
                public void onError(String type, String param, String id, String error) {
                    LogUtils.d("onError Iron:    type :" + type + "---id :" + id + "---error :" + error);
                    if (allAdsListener != null) {
                        allAdsListener.onError(type, param, id, error);
                    }
                }

                @Override
                public void onLoaded(String type, String param, String id) {
                    LogUtils.d("onLoaded Iron:    type :" + type + "---id :" + id);
                    if (allAdsListener != null) {
                        allAdsListener.onLoaded(type, param, id);
                    }
                }

                @Override
                public void onClose(String type, String param, String id) {
                    LogUtils.d("onClose Iron:    type :" + type + "---id :" + id);
                    if (allAdsListener != null) {
                        allAdsListener.onClose(type, param, id);
                    }
                }
            });
        } else {
            // Only this message tells an ironSource entry apart from the other disabled networks.
            if (allAdsListener != null) {
                allAdsListener.onErrorConfig("not show : config iron is_show = false");
            }
        }
    }

    private static void loadAndShowFan(Context context, ObjectAdsConfig objectAdsConfig) {
        if (objectAdsConfig.is_show) {
            // Same flow as the other two networks, using FanObject and its own listener setter.
            FanObject fanObject = new FanObject(context, objectAdsConfig.param, objectAdsConfig.id);
            fanObject.loadAndShow();
            fanObject.setFanListener(new AdsListener() {
                @Override
                public void onError(String type, String param, String id, String error) {
                    LogUtils.d("onError Fan:    type :" + type + "---id :" + id + "---error :" + error);
                    if (allAdsListener != null) {
                        allAdsListener.onError(type, param, id, error);
                    }
                }

                @Override
                public void onLoaded(String type, String param, String id) {
                    LogUtils.d("onLoaded Fan:    type :" + type + "---id :" + id);
                    if (allAdsListener != null) {
                        allAdsListener.onLoaded(type, param, id);
                    }
                }

                @Override
                public void onClose(String type, String param, String id) {
                    LogUtils.d("onClose Fan:    type :" + type + "---id :" + id);
                    if (allAdsListener != null) {
                        allAdsListener.onClose(type, param, id);
                    }
                }
            });
        } else {
            if (allAdsListener != null) {
                allAdsListener.onErrorConfig("not show : config fan is_show = false");
            }
        }
    }

    /**
     * Validates the ironSource integration, then initializes the interstitial and banner units
     * with the same key. It is called from SDK.init with the cached config and again after a fresh
     * config is parsed. Any exception is printed and swallowed, so callers continue.
     */
    public static void initIron(final Activity activity, final String key) {
        try {
            IntegrationHelper.validateIntegration(activity);
            IronSource.init(activity, key, IronSource.AD_UNIT.INTERSTITIAL);
            IronSource.init(activity, key, IronSource.AD_UNIT.BANNER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SDK's lifecycle callbacks call this on every activity pause and onResume on every resume, so
     * the stored flag tracks whether an activity is in the foreground.
     */
    public static void onPause(Context context) {
        SharePreData.getInstance(context).setShowAdsNow(false);
    }

    public static void onResume(Context context) {
        SharePreData.getInstance(context).setShowAdsNow(true);
    }

    /**
     * id_view is looked up at runtime as a resource of type "id" in the app's own package. For an
     * unknown name, getIdentifier gives 0, findViewById then gives null, and that null is passed
     * on as the container.
     */
    public static void showBannerWithID(Activity activity, String id_view) {
        ViewGroup layout = activity.findViewById(activity.
                getResources().getIdentifier(id_view, "id", activity.getPackageName()));
        LogUtils.d("--- Show banner 11");
        showBannerWithView(layout, activity);
    }

    public static void showBannerWithView(final ViewGroup view, final Context context) {
        // Banners use their own stored BannerObject, separate from the full-screen list, so every
        // banner placement shows the same network and unit id. Without one, nothing is shown.
        BannerObject bannerObject = SharePreData.getInstance(context).getBannerObject();
        LogUtils.d("--- Show banner 22");
        if (bannerObject != null) {
            final String id = bannerObject.getId();
            LogUtils.d("--- Show banner 33");
            // The type is compared exactly; any other value shows nothing and logs nothing more.
            if (bannerObject.isIs_show()) {
                if (bannerObject.getType().equals("iron")) {
                    showBannerIron(context, view, id);
                    LogUtils.d("--- Show banner 44");
                } else if (bannerObject.getType().equals("admob")) {
                    showBannerAdmob(context, view, id);
                    LogUtils.d("--- Show banner 55");
                } else if (bannerObject.getType().equals("fan")) {
                    showBannerFan(context, view, id);
                    LogUtils.d("--- Show banner 66");
                }
            } else {
                LogUtils.d("--- Not Show banner : Config is_show = false ");
            }
        }
    }

    private static void showBannerIron(final Context context, final ViewGroup view, final String id) {
        // The context is cast to Activity, so callers must pass an Activity here; showBannerWithID
        // always passes one.
        final IronSourceBannerLayout banner = IronSource.
                createBanner((Activity) context, ISBannerSize.BANNER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The banner is inserted as the first child and existing children are kept. Unlike the
        // AdMob path, calling this again adds a second banner to the same container.
        view.addView(banner, 0, layoutParams);
        LogUtils.d("iron_banner : load " + id);
        // Every ironSource banner event is only logged; nothing here removes the banner on
        // failure.
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                // called when the banner ad has been loaded
                LogUtils.d("iron_banner : onBannerAdLoaded");
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError error) {
                // called when the banner ad has failed to load
                LogUtils.d("iron_banner : onBannerAdLoadFailed " + error.getErrorMessage());
            }

            @Override
            public void onBannerAdClicked() {
                // called when the banner ad has been clicked
                LogUtils.d("iron_banner : onBannerAdClicked");
            }

            @Override
            public void onBannerAdScreenPresented() {
                // called when the banner ad has been shown on the screen
                LogUtils.d("iron_banner : onBannerAdScreenPresented");
            }

            @Override
            public void onBannerAdScreenDismissed() {
                // called when the banner ad has been dismissed from the screen
                LogUtils.d("iron_banner : onBannerAdScreenDismissed");

            }

            @Override
            public void onBannerAdLeftApplication() {
                // called when the user has left the application
                LogUtils.d("iron_banner : onBannerAdLeftApplication");

            }
        });
        // The load starts after the listener is attached, so the load result reaches it.
        IronSource.loadBanner(banner);
    }

    private static void showBannerAdmob(final Context context, final ViewGroup view, final String id) {
        final AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(id);
        // The container is emptied first and stays empty until onAdLoaded adds the AdView. If the
        // request fails, the container is left blank.
        view.removeAllViews();
        adView.loadAd(new AdRequest.Builder().build());
        LogUtils.d("Admob_banner : load " + id);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                LogUtils.d("Admob_banner : onAdLoaded ");
                // The banner becomes visible only here, once an ad has arrived; a refresh loads
                // into the view already shown.
                if (adView.getParent() == null) view.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                LogUtils.d("Admob_banner : onAdFailedToLoad " + errorCode);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                LogUtils.d("Admob_banner : onAdOpened ");
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                LogUtils.d("Admob_banner : onAdClicked ");
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                LogUtils.d("Admob_banner : onAdLeftApplication ");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                LogUtils.d("Admob_banner : onAdClosed ");
            }
        });
    }

    private static void showBannerFan(final Context context, final ViewGroup view, final String id) {
        // The Audience Network banner takes the placement id in its constructor and uses the fixed
        // 50-height size. Unlike AdMob, the container is not cleared beforehand.
        final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, id, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                LogUtils.d("Fan_banner : onError " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtils.d("Fan_banner : onAdLoaded ");
                // The view is attached on the first successful load only; later loads into the
                // same AdView find it already parented.
                if (adView.getParent() == null) view.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                LogUtils.d("Fan_banner : onAdClicked ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                LogUtils.d("Fan_banner : onLoggingImpression ");

            }
        };
        LogUtils.d("Fan_banner : request ");
        // The listener travels inside the load config rather than being set on the view. onError
        // only logs, so a failed request never adds the view.
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
    }
}
