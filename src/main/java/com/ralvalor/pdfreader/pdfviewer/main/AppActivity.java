package com.ralvalor.pdfreader.pdfviewer.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvalor.pdfreader.pdfviewer.ads.AdCallback;
import com.ralvalor.pdfreader.pdfviewer.ads.AdManager;
import com.ralvalor.pdfreader.pdfviewer.ads.AdViewManager;
import com.ralvalor.pdfreader.pdfviewer.ads2.DebugLog;
import com.ralvalor.pdfreader.pdfviewer.ads2.NetworkMonitor;
import com.ralvalor.pdfreader.pdfviewer.ads2.RemoteDataLoader;
import com.ralvalor.pdfreader.pdfviewer.ads2.ResultListener;
import com.ralvalor.pdfreader.pdfviewer.model.DeviceInfo;
import com.ralvalor.pdfreader.pdfviewer.model.PageLayout;
import com.ralvalor.pdfreader.pdfviewer.model.RequestData;

import java.util.ArrayList;

/**
 * Full-screen ad screen: a progress dialog while the ads load, then two ad slots (top and bottom)
 * filled from the config's waterfall, or an interstitial, and a close control
 */
public class AppActivity extends Activity implements ResultListener {

    private static final long START_DELAY_MS = 3000L;
    private static final long TIMEOUT_MS = 15000L;

    // An ad is on screen
    public static boolean adShowing;
    static int restartCount;

    // Set once loaded ads are launched, cleared when they fail or close
    private static boolean adsLoading;
    // The start task has to run again after the next load
    private static boolean pending;
    private static ProgressDialog progressDialog;
    private static ViewGroup topAdView;
    private static ViewGroup bottomAdView;
    private static String adType;
    // Callback of the waterfall entry being loaded
    private static AdCallback adCallback;

    // Slots taken or failed for the current entry, and whether the banner or the native failed
    int slotCount;
    boolean bannerFailed;
    boolean nativeFailed;

    private Activity activity;
    private Handler handler;
    private NetworkMonitor networkMonitor;
    private PageLayout config;
    private LinearLayout root;
    private LinearLayout topContainer;
    private LinearLayout bottomContainer;
    private LinearLayout.LayoutParams topParams;
    private LinearLayout.LayoutParams bottomParams;
    private boolean layoutBuilt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        handler = new Handler(Looper.getMainLooper());

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();

        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        ImageView closeButton = new ImageView(this);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setOnClickListener(new DismissClickListener(this));
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.END;
        root.addView(closeButton, closeParams);
        topContainer = new LinearLayout(this);
        topContainer.setGravity(Gravity.CENTER);
        topParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 45F);
        root.addView(topContainer, topParams);
        bottomContainer = new LinearLayout(this);
        bottomContainer.setGravity(Gravity.CENTER);
        bottomParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 45F);
        root.addView(bottomContainer, bottomParams);

        networkMonitor = new NetworkMonitor(this);
        networkMonitor.setListener(new SessionStateHandler(this));
        networkMonitor.register();

        // Closes the screen if no config arrives in time
        handler.postDelayed(new ProgressDismissTask(this), TIMEOUT_MS);
        RemoteDataLoader.getInstance().loadRemote(this, this);
    }

    @Override
    public void onResult(RequestData data) {
        if (activity == null) {
            return;
        }
        config = data.getLayout();
        if (config == null) {
            handleResult(1);
            return;
        }
        setPending(true);
        initAdLoader(data.getAdType());
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        networkMonitor.unregister();
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog = null;
        try {
            AdViewManager.getInstance().destroyAds();
        } catch (Exception e) {
            e.printStackTrace();
        }
        topAdView = null;
        bottomAdView = null;
        adCallback = null;
        adsLoading = false;
        adShowing = false;
        activity = null;
        super.onDestroy();
    }

    // Loads the ads again from the first entry; the start task and the timeout follow when pending
    private void initAdLoader(String type) {
        adType = type;
        if (config == null) {
            return;
        }
        ArrayList<DeviceInfo> entries = config.getEntries();
        if (entries.isEmpty()) {
            handleResult(2);
            return;
        }
        loadAdList(0, config, entries);
        if (pending) {
            pending = false;
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new StartupTask(this), START_DELAY_MS);
            handler.postDelayed(new ProgressDismissTask(this), TIMEOUT_MS);
        }
    }

    // Loads entry index of the waterfall: two natives, banner and native, or else an interstitial
    private void loadAdList(int index, PageLayout config, ArrayList<DeviceInfo> items) {
        DeviceInfo entry = items.get(index);
        slotCount = 0;
        bannerFailed = false;
        nativeFailed = false;
        topAdView = null;
        bottomAdView = null;
        topContainer.removeAllViews();
        bottomContainer.removeAllViews();
        if (progressDialog != null && !progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
        adCallback = new ReaderFlowListener(this, 0, entry, index + 1, items, config);
        if (!entry.getSecondNativeNetwork().equals("")) {
            AdViewManager.getInstance().loadTwoNatives(this, entry, topContainer, bottomContainer, 0, adCallback);
        } else if (!entry.getBannerNetwork().equals("") || !entry.getNativeNetwork().equals("")) {
            AdViewManager.getInstance().loadBannerAndNative(this, entry, topContainer, bottomContainer, 0, adCallback);
        } else {
            AdManager.getInstance().loadAd(this, entry.getAdUnitId(), adCallback, 0);
        }
    }

    // The loaded ads are ready: they go on screen once the layout is built
    private void launch(String name) {
        DebugLog.getInstance().logLong(name);
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        attachAdViews();
    }

    void buildLayout(String type) {
        DebugLog.getInstance().logLong(type);
        setContentView(root);
        layoutBuilt = true;
        attachAdViews();
    }

    private void attachAdViews() {
        if (!layoutBuilt) {
            return;
        }
        attach(topContainer, topAdView);
        attach(bottomContainer, bottomAdView);
        if (topAdView != null && bottomAdView != null) {
            topAdView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutWeightListener(this, topParams, bottomParams));
        }
    }

    private static void attach(ViewGroup container, ViewGroup adView) {
        if (adView == null || adView.getParent() == container) {
            return;
        }
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.removeAllViews();
        container.addView(adView);
    }

    // Codes 8-14: closed, network changes, timeout; 1-2: no config or no entries
    void handleResult(int code) {
        DebugLog.getInstance().logLong("" + code);
        if (code == 1 || code == 2 || code == 8 || code == 13 || code == 14) {
            finish();
        }
    }

    // Codes 19-20: both slots filled; 21-23: waterfall used up; 24: ad closed
    void handleAdResult(int code) {
        DebugLog.getInstance().logLong("" + code);
        if (code >= 21) {
            finish();
        }
    }

    static boolean isAdsLoading() {
        return adsLoading;
    }

    static void setAdsLoading(boolean loading) {
        adsLoading = loading;
    }

    static void setPending(boolean value) {
        pending = value;
    }

    public static ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    static ViewGroup getTopAdView() {
        return topAdView;
    }

    static void setTopAdView(ViewGroup view) {
        topAdView = view;
    }

    static ViewGroup getBottomAdView() {
        return bottomAdView;
    }

    static void setBottomAdView(ViewGroup view) {
        bottomAdView = view;
    }

    static LinearLayout getTopContainer(AppActivity appActivity) {
        return appActivity.topContainer;
    }

    static LinearLayout getBottomContainer(AppActivity appActivity) {
        return appActivity.bottomContainer;
    }

    static String getAdType() {
        return adType;
    }

    static void initAdLoader(AppActivity appActivity, String type) {
        appActivity.initAdLoader(type);
    }

    static void setAdCallback(AdCallback callback) {
        adCallback = callback;
    }

    static Activity getActivity(AppActivity appActivity) {
        return appActivity.activity;
    }

    static void loadAdListFor(AppActivity appActivity, int index, PageLayout config, ArrayList<DeviceInfo> items) {
        appActivity.loadAdList(index, config, items);
    }

    static void launch(AppActivity appActivity, String name) {
        appActivity.launch(name);
    }
}
