/*
 * Starts the app-level SDKs and the remote-config cycle that feeds AdsControl. init first
 * initializes ironSource from the config cached by an earlier run. It then registers activity
 * lifecycle callbacks that start configured ads when a listed activity is created and flip the
 * show flag on pause and resume. Finally it starts Flurry and fetches its config; a successful
 * fetch is activated, and the activation callback parses three keys into SharePreData. The static
 * flags isParseData and isSuccess make parsing and onSuccess happen at most once per init call.
 */
package com.ralvalor.pdfreader.pdfviewer.a.control;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;
import com.flurry.android.FlurryConfigListener;
import com.ralvalor.pdfreader.pdfviewer.a.Pdf;
import com.ralvalor.pdfreader.pdfviewer.a.ads.AdsInApp;
import com.ralvalor.pdfreader.pdfviewer.a.ads.ParamCfObject;
import com.ralvalor.pdfreader.pdfviewer.a.log.LogUtils;
import com.ralvalor.pdfreader.pdfviewer.a.utils.Security;
import com.ralvalor.pdfreader.pdfviewer.a.utils.SharePreData;

import java.util.ArrayList;

public class SDK {
    /**
     * Maps activity class names to config params and is read on every activity creation. It starts
     * empty, so no per-activity ads appear until setArrActivity supplies entries.
     */
    private static ArrayList<ParamCfObject> arrActivity = new ArrayList<>();
    /**
     * Set by parseConfig, so only the first activation after an init parses data.
     */
    private static boolean isParseData = false;
    /**
     * Keeps onSuccess to one call per init, whether it comes from activation or from "no change".
     */
    private static boolean isSuccess = false;

    public static void init(final Activity activity, String id_flurry, final SDKListener sdkListener) {
        try {
            // Both flags are reset on every init, so calling init again parses and reports again.
            // Each call also registers one more lifecycle callback, and a matching activity then
            // triggers one load per registration.
            isParseData = false;
            isSuccess = false;
            //ads iron
            try {
                // Uses the config saved by an earlier run, so ironSource can start before the
                // remote fetch finishes. Failures here are swallowed so Flurry still starts.
                AdsInApp adsInApp = SharePreData.getInstance(activity).getAdsInApp();
                if (adsInApp != null && adsInApp.getIron_id() != null) {
                    AdsControl.initIron(activity, adsInApp.getIron_id());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            adsInActivity(activity);
            //remote config
            new FlurryAgent.Builder()
                    .withLogEnabled(true)
                    .withCaptureUncaughtExceptions(true)
                    .withLogLevel(Log.VERBOSE)
                    .build(activity, id_flurry);
            // The listener is registered before fetchConfig so that no fetch callback is missed.
            final FlurryConfig mFlurryConfig = FlurryConfig.getInstance();
            FlurryConfigListener mFlurryConfigListener = new FlurryConfigListener() {
                @Override
                public void onActivateComplete(boolean isCache) {
                    LogUtils.d("onActivateComplete Flurry");
                    // Parsing runs whether the activated values came from cache or not. onSuccess
                    // additionally needs a non-null sdkListener, and without one isSuccess stays
                    // false.
                    if (!isParseData) {
                        parseConfig(activity, mFlurryConfig);
                        if (sdkListener != null) {
                            if (!isSuccess) {
                                isSuccess = true;
                                sdkListener.onSuccess();
                            }
                        }
                    }
                }

                @Override
                public void onFetchError(boolean isRetrying) {
                    LogUtils.d("onFetchError Flurry");
                    if (sdkListener != null) {
                        sdkListener.onError();
                    }
                }

                @Override
                public void onFetchNoChange() {
                    LogUtils.d("onFetchNoChange Flurry");
                    if (sdkListener != null) {
                        if (!isSuccess) {
                            isSuccess = true;
                            sdkListener.onSuccess();
                        }
                    }
                }

                @Override
                public void onFetchSuccess() {
                    // Activation leads to onActivateComplete, which is where the data gets parsed.
                    mFlurryConfig.activateConfig();
                }
            };
            mFlurryConfig.registerListener(mFlurryConfigListener);
            mFlurryConfig.fetchConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The previously held list is cleared before the reference is replaced by the caller's list.
     */
    public static void setArrActivity(ArrayList<ParamCfObject> arrActivity) {
        SDK.arrActivity.clear();
        SDK.arrActivity = arrActivity;
    }

    private static void adsInActivity(final Activity activity) {
        try {
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // The full class name is compared with each entry's getActivityName(). Every
                    // matching entry triggers its own load.
                    String name_class = activity.getClass().getName();
                    LogUtils.d("activity start ==== :" + name_class);
                    for (ParamCfObject paramCfObject : arrActivity) {
                        if (name_class.equals(paramCfObject.getActivityName())) {
                            Pdf.loadAndShow(activity, paramCfObject.getParamCf());
                        }
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Together with onActivityPaused, this keeps AdsControl's show flag true only
                    // between a resume and the next pause.
                    AdsControl.onResume(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    AdsControl.onPause(activity);
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Each of the three keys is read with "-1" as the default meaning absent. A present value goes
     * through Security.decodeBase64 and is stored; an absent key leaves the earlier stored value
     * in place. After a new ad config is stored, ironSource is initialized again with the iron id
     * read back from SharePreData.
     */
    private static void parseConfig(Activity activity, FlurryConfig mFlurryConfig) {
        isParseData = true;

        String data_ads_config = mFlurryConfig.getString("cf_in_app", "-1");
        if (!data_ads_config.equals("-1")) {
            data_ads_config = Security.decodeBase64(data_ads_config);
            SharePreData.getInstance(activity).setDataAdsInAppConfig(data_ads_config);
            AdsInApp adsInApp = SharePreData.getInstance(activity).getAdsInApp();
            if (adsInApp != null && adsInApp.getIron_id() != null) {
                AdsControl.initIron(activity, adsInApp.getIron_id());
            }
        }
        String data_banner_config = mFlurryConfig.getString("bn_in_app", "-1");
        if (!data_banner_config.equals("-1")) {
            data_banner_config = Security.decodeBase64(data_banner_config);
            SharePreData.getInstance(activity).setDataAdsInAppBanner(data_banner_config);
        }
        String update = mFlurryConfig.getString("update_in_app", "-1");
        if (!update.equals("-1")) {
            update = Security.decodeBase64(update);
            SharePreData.getInstance(activity).setDataConfigUpdate(update);
        }
    }

    /**
     * Reads the application meta-data entry "debug_in_app". String.valueOf turns a boolean true or
     * the string "true" into "true". A missing entry becomes "null", and no meta-data at all, or a
     * lookup failure, gives false.
     */
    public static boolean getDebugable(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData == null) {
                return false;
            }
            String value = String.valueOf(ai.metaData.get("debug_in_app"));
            if (value.equals("true")) {
                return true;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
