/*
 * Runs one full-screen ad for a named trigger, then tells the listener to move on, with a loading
 * dialog and a timeout around the run. Static StringBuilders act as sets of ad names (run,
 * loading, loaded, error, showing), so all calls in the process share one state. start must come
 * first, because it sets the dialog and the OnAdsUtilListener. loadAndRunads then marks the run,
 * arms the timeout, asks AdsControl to load and show, and shows the dialog. The run ends either in
 * finishAds or in the timeout, which clear the name's marks and dismiss the dialog; the RUN_APP
 * timeout differs in detail.
 */
package com.pelveno.abc.pdfreader.utilities;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.pelveno.abc.pdfreader.dialogs.DialogLoadingStart;
import com.ralvalor.pdfreader.pdfviewer.a.ads.AllAdsListener;
import com.ralvalor.pdfreader.pdfviewer.a.control.AdsControl;
import com.ralvalor.pdfreader.pdfviewer.a.utils.SharePreData;

public class AdsUtil {
    private static long mCurrentTimeMilisecond = 0;
    /**
     * The one pending timeout. A new run replaces it, so only the latest run's timeout can fire,
     * and finishAds cancels whichever one is pending.
     */
    private static Runnable mRunnable;
    private static final CharSequence TAG_NOT_TIME = "Not time";

    /**
     * Each builder holds a set of ad names as joined text. The set methods append a name only when
     * indexOf finds no match, and the delete methods cut out the first match.
     */
    private static StringBuilder adsLoaded = new StringBuilder();

    private static StringBuilder adsError = new StringBuilder();

    private static StringBuilder adsLoading = new StringBuilder();

    private static StringBuilder adsShowed = new StringBuilder();

    private static StringBuilder runAds = new StringBuilder();

    /**
     * When false, every run finishes at once and no dialog is shown.
     */
    private static boolean isShowads = true;
    private static DialogLoadingStart mDialog;

    private static String RUN_APP = "run_app";
    private static Activity mCurrentActivity;

    /**
     * A Handler built with no looper binds to the thread that first initialises this class, so
     * timeouts and posted finishes run on that thread.
     */
    private static Handler handler = new Handler();

    private static boolean isloadMain = false;

    public static void setShowads(boolean isShowads) {
        AdsUtil.isShowads = isShowads;
    }

    /**
     * Must run before loadAndRunads. Without it mDialog and mOnAdsUtilListener stay null, so no
     * dialog shows, the timeout does nothing and finishAds calls no one.
     */
    public static void start(Activity activity, final int typeScreen, String ContentFlurry,
                             String keyApp,
                             String keyFirebaseAnalytic,
                             boolean isAdmod,
                             OnAdsUtilListener mOnStartListener)
    {
        mOnAdsUtilListener = mOnStartListener;
        mDialog = new DialogLoadingStart(activity);
    }

    public static void runAds(final Activity activity, final String AdName) {
    }

    public static void loadAndRunads(final Activity activity,final String AdName) {
        mCurrentActivity = activity;
        // A name already marked loading is ignored, so a second request during a run does nothing
        // until that name is cleared.
        if(!isAdsLoading(AdName)) {
            setRunAds(AdName);
            // The timeout is armed before loading starts, so a load that never calls back still
            // ends the run.
            checkTimeRunning(activity, AdName);
            loadAndShowAds(activity, AdName);
            // The dialog is shown after loadAndShowAds returns. When that method gives up at once
            // it posts finishAds, which therefore runs after this show and dismisses the dialog.
            if (isNetworkAvailable(activity) && isShowads) {
                if (mDialog != null) {
                    // The dialog is shown only over a live activity and is tied to it as owner
                    // first.
                    if (mCurrentActivity != null && !mCurrentActivity.isFinishing()) {
                        mDialog.setOwnerActivity(mCurrentActivity);
                        mDialog.show();
                    }
                }
            }
        }
    }

    public static void configPermissionScreen(Activity activity, int typeScreen)
    {
    }
    public static void configPermissionScreen(Activity activity, int typeScreen, String ContentFlurry,
                                              String keyApp,
                                              String keyFirebaseAnalytic)
    {
    }

    private static void showAds(final Activity activity, final String AdName) {
    }

    public static void loadAds(Activity activity, String AdName) {
        // Only starts the load. No mark is set here, so callers outside loadAndRunads get no
        // timeout and no dialog.
        AdsControl.loadAndShow(activity, AdName);
    }

    private static OnAdsUtilListener mOnAdsUtilListener;

    private static void loadAndShowAds(final Activity activity, final String AdName) {
        setAdsLoading(AdName);
        // With ads off, no network, or no in-app ads data in SharePreData, the run ends without
        // loading. finishAds is posted rather than called, so the caller can finish showing its
        // dialog first.
        if (!isShowads || !isNetworkAvailable(activity) || SharePreData.getInstance(activity).getAdsInApp() == null) {
            handler.post(() -> finishAds(activity, AdName));
            return;
        }
        // The listener is registered before loadAds, so callbacks from this load reach this
        // AdName.
        AdsControl.setAllAdsListener(new AllAdsListener() {
            @Override
            public void onLoaded(String nw, String param, String id) {
                // Marking the name loaded keeps the timeout from ending the run while the ad is
                // up; onClose ends it instead.
                setAdsLoaded(AdName);
            }

            @Override
            public void onClose(String nw, String param, String id) {
                finishAds(activity, AdName);
            }

            @Override
            public void onError(String nw, String param, String id, String err) {
                setAdsError(AdName);
                // An error before any load ends the run. After a successful load the run is left
                // for onClose to end.
                if (!isAdsLoaded(AdName)) {
                    finishAds(activity, AdName);
                }
            }

            @Override
            public void onErrorConfig(String err) {
                finishAds(activity, AdName);
            }
        });
        loadAds(activity, AdName);
    }

    /**
     * Ends a run once: the ad closed, or none could be had. The time check is cancelled with it.
     */
    private static void finishAds(Activity activity, String AdName) {
        // Repeat callbacks, such as onError followed by onClose, do nothing once clear has removed
        // the run mark.
        if (!isRunAds(AdName)) return;
        clear(AdName);
        handler.removeCallbacks(mRunnable);
        if (mDialog != null && !activity.isFinishing()) {
            mDialog.dismiss();
        }
        if (mOnAdsUtilListener != null) {
            // isBreakAds is false on every finish in this class, here and in the timeout.
            mOnAdsUtilListener.changeScreen(activity, AdName, false);
        }
    }

    /**
     * changeScreen is the only member this class calls, at most once per run, with the activity
     * and ad name.
     */
    public interface OnAdsUtilListener{
        void onDataLoaded();
        void changeScreen(Activity activity, String AdName, boolean isBreakAds);
        void loadMainScreenParam();
    }

    private static void setRunAds(String AdName) {
        try {
            if (runAds.indexOf(AdName) == -1) runAds.append(AdName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setAdsLoaded(String AdName) {
        try {
            if (adsLoaded.indexOf(AdName) == -1) adsLoaded.append(AdName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setAdsError(String AdName) {
        try {
            if (adsError.indexOf(AdName) == -1) adsError.append(AdName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setAdsShowing(String AdName) {
        try {
            if (adsShowed.indexOf(AdName) == -1) adsShowed.append(AdName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setAdsLoading(String AdName) {
        if (adsLoading.indexOf(AdName) == -1) adsLoading.append(AdName);
    }

    private static boolean isAdsLoaded(String AdName) {
        return adsLoaded.indexOf(AdName) != -1;
    }

    private static boolean isAdsError(String AdName) {
        try {
            return adsError.indexOf(AdName) != -1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean isAdsLoading(String AdName) {
        return adsLoading.indexOf(AdName) != -1;
    }

    private static boolean isRunAds(String AdName) {
        return runAds.indexOf(AdName) != -1;
    }

    private static void deleteAdsLoaded(String AdName) {
        try {
            int index = adsLoaded.indexOf(AdName);
            if (index < 0) return;
            // Removing the first match removes the whole mark, since the set methods never append
            // a name twice.
            adsLoaded.delete(index, index + AdName.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void deleteRunAds(String AdName) {
        try {
            int index = runAds.indexOf(AdName);
            if (index < 0) return;
            runAds.delete(index, index + AdName.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void checkTimeRunning(final Activity activity, final String adName) {
        try {
            if (handler != null && mRunnable != null) {
                handler.removeCallbacks(mRunnable);
                mRunnable = null;
            }
            // RUN_APP waits 10000 ms; every other name waits 8000 ms.
            int delayTimeCheck = 8000;
            if(adName.equals(RUN_APP)){
                delayTimeCheck = 10000;
            }else{
                delayTimeCheck = 8000;
            }
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mOnAdsUtilListener != null) {
                        if(activity != null) {
                            // When RUN_APP times out unloaded, only its run mark is removed and
                            // the dialog dismissed. changeScreen is not called, and its loading
                            // mark stays, so loadAndRunads ignores RUN_APP until clearAll. A late
                            // callback then finds no run mark and does nothing.
                            if(isRunAds(adName) && !isAdsLoaded(RUN_APP)){
                                if(adName != null && adName.equals(RUN_APP)){
                                    deleteRunAds(adName);
                                    if(mDialog != null) {
                                        if(activity != null && !activity.isFinishing()) {
                                            mDialog.dismiss();
                                        }
                                    }
                                    return;
                                }
                            }
                            // Any other name still running but not loaded is cleared and the
                            // listener is told to move on. For example, click_item requested at 0
                            // ms with no onLoaded by 8000 ms changes screen then. A loaded ad
                            // keeps running until onClose.
                            if (isRunAds(adName) && !isAdsLoaded(adName)) {
                                clear(adName);
                                if(mDialog != null) {
                                    if(activity != null && !activity.isFinishing()) {
                                        mDialog.dismiss();
                                    }
                                }
                                mOnAdsUtilListener.changeScreen(activity, adName, false);
                            }

                        }
                    }
                }
            };
            if (handler != null) {
                handler.postDelayed(mRunnable, delayTimeCheck);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Empties four of the sets so any name can run again. adsShowed and the pending timeout are
     * left as they are.
     */
    public static void clearAll() {
        try {
            if (adsLoaded != null)
                adsLoaded.setLength(0);
            if (adsError != null)
                adsError.setLength(0);
            if (adsLoading != null)
                adsLoading.setLength(0);
            if (runAds != null)
                runAds.setLength(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the name from all five sets, which lets the same name run again.
     */
    private static void clear(String AdName) {
        deleteAdsLoaded(AdName);
        deleteAdsError(AdName);
        deleteAdsLoading(AdName);
        deleteAdsShowing(AdName);
        deleteRunAds(AdName);
    }

    public static void deleteAdsShowing(String AdName) {
        try {
            int index = adsShowed.indexOf(AdName);
            if (index < 0) return;
            adsShowed.delete(index, index + AdName.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void deleteAdsError(String AdName) {
        try {
            int index = adsError.indexOf(AdName);
            if (index < 0) return;
            adsError.delete(index, index + AdName.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void deleteAdsLoading(String AdName) {
        try {
            int index = adsLoading.indexOf(AdName);
            if (index < 0) return;
            adsLoading.delete(index, index + AdName.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isAdsShowing(String AdName) {
        return adsShowed.indexOf(AdName) != -1;
    }

    private static final String key1 = "YOUR_16_BYTE_KEY";

    /**
     * Returns true only when a ConnectivityManager exists and its active network reports
     * connected. No active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean statusConnection = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (cm != null) activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected())
            statusConnection = true;
        return statusConnection;
    }
}
