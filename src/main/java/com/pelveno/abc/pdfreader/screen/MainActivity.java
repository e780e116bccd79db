/*
 * Main screen of a PDF reader. It scans external storage for PDF entries on a background task and
 * receives the result through a Handler. It shows that list, plus history and favourite lists
 * rebuilt from preferences, in a three-page view pager (File, Recent, Favourite). A bottom bar
 * swaps between those pages, a scan fragment and a settings panel. On API 23+ onCreate only
 * requests permissions, and initData runs later from the permission result or hasPermissions; on
 * older versions it runs at once. The File and Favourite labels, the read button and the item
 * click hand a param string to AdsUtil, and the listener passed to AdsUtil.start acts on those
 * same strings. Wake lock, colour filter and list/grid settings are persisted and reapplied in
 * init.
 */
package com.pelveno.abc.pdfreader.screen;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.multidex.MultiDex;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.google.android.gms.Config;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.pelveno.abc.pdfreader.R;
import com.pelveno.abc.pdfreader.adapters.AdapterListViewPDF;
import com.pelveno.abc.pdfreader.adapters.AdapterSpinner;
import com.pelveno.abc.pdfreader.adapters.AdapterViewPagerPDF;
import com.pelveno.abc.pdfreader.dialogs.DialogLoadingStart;
import com.pelveno.abc.pdfreader.dialogs.DialogMoreApp;
import com.pelveno.abc.pdfreader.dialogs.DialogRateStar;
import com.pelveno.abc.pdfreader.fragments.FragmentFPDFScan;
import com.pelveno.abc.pdfreader.loaddb.AsynTaskLoadData;
import com.pelveno.abc.pdfreader.model.RecycleViewModel;
import com.pelveno.abc.pdfreader.model.SpinnerViewModel;
import com.pelveno.abc.pdfreader.receiver.ConectInternetReceiver;
import com.pelveno.abc.pdfreader.utilities.AdsUtil;
import com.pelveno.abc.pdfreader.utilities.AppUtilities;
import com.pelveno.abc.pdfreader.utilities.Constants;
import com.pelveno.abc.pdfreader.utilities.SecurityUtil;
import com.pelveno.abc.pdfreader.view_file.SearchViewAnimation;
import com.pelveno.abc.pdfreader.view_file.ViewTabSettings;
import com.pelveno.abc.pdfreader.widget.ExpandableSearchView;
import com.pelveno.abc.pdfreader.widget.SearchEditText;
import com.ralvalor.pdfreader.pdfviewer.a.Pdf;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Activity that owns the PDF lists and the pager adapter, and is itself the click, checked-change,
 * search, spinner, list-update and scan-finished listener for its views and fragment.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SearchViewAnimation.OnTextChangeSearchViewCustom, AdapterListViewPDF.OnupdateListView, AdapterView.OnItemSelectedListener, FragmentFPDFScan.OnFinishCreatePDF {
    public final String TAG = getClass().getName();
    /**
     * Static handle returned by getInstance; it is set in onCreate and cleared in onDestroy, so it
     * is null outside that span.
     */
    public static MainActivity mainActivity = null;
    /**
     * Request code matched in onActivityResult for the camera result.
     */
    private static final int KEY_REQUEST_CAMERA = 101;
    private static final String RUN_APP = "run_app";
    /**
     * Stays null if the PowerManager service is unavailable; every acquire and release sits inside
     * a try block.
     */
    protected PowerManager.WakeLock mWakeLock;

    /**
     * Permissions re-checked in onActivityResult after the user returns from the app details
     * settings screen (request code 100).
     */
    private static final String[] requiredPermissionsReadStorage = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Code passed to ActivityCompat.requestPermissions and matched again in
     * onRequestPermissionsResult.
     */
    public static int PERMISSIONS_REQUEST_CODE = 1;
    boolean boolean_permission;
    public DialogMoreApp dialogMoreApp;
    private AdapterViewPagerPDF viewPagerPDFAdapter;
    /**
     * Master list of every loaded PDF entry. It is filled by the Handler, appended by onFinishPDF,
     * pruned by onUpdateListview and filtered by getFileScan for the scan fragment.
     */
    private ArrayList<RecycleViewModel> mItemRecycleViews = new ArrayList<>();
    /**
     * Sort options for the spinner; onItemSelected indexes it by position, so its order must match
     * the adapter's rows.
     */
    private ArrayList<SpinnerViewModel> mItemSpinnerViews = new ArrayList<>();
    private ProgressBar progressBar;
    private ImageView imgMainActivityModeList, imgReadPDF;
    private TextView txtRecent, txtFile, txtFavourite;
    private LinearLayout lnlMainActivityCopyCutPasteDelete;
    private ViewPager vpgMainActivityViewpager;
    private RadioButton rdbDocument, rdbCamera, rdbSettings;
    private ImageView imgAds;
    private RelativeLayout rltActivityMainFilterView;
    private Spinner spnMainActivitySortBy;
    private DialogLoadingStart loadingStartDialog;
    private FragmentFPDFScan scanFragment;
    private FragmentManager fragmentManager;
    /**
     * These three flags record which bottom-bar content is showing; changeTabBottombar reads them
     * to close the others and to skip reopening the current one.
     */
    private boolean isOpenCamera = false;
    private boolean isOpenSettings = false;
    private boolean isOpenPDF = false;
    private Uri mImageUri = null;
    private RadioButton rdbAds;
    /**
     * isListMode mirrors modeList (MODE_LISTVIEW versus MODE_GRIDVIEW); both are set together in
     * initData and on the mode button click.
     */
    private boolean isListMode;
    private String modeList;
    private ViewTabSettings mViewTabSettings;
    /**
     * These three values fill the red, green and blue channels of the filter overlay colour, in
     * that order, and are saved through saveR, saveG and saveB.
     */
    private int temperature = 0;
    private int darkness = 0;
    private int opacity = 0;
    private File dir;
    private LinearLayout adContainer;
    private AdView adView;
    private com.google.android.gms.ads.AdView adViewNoteBannerAdmob;
    /**
     * History and favourite entries are rebuilt in onStart from stored paths, and the adapter
     * holds these same list objects.
     */
    private ArrayList<RecycleViewModel> arrItemHistory = new ArrayList<>();
    private ArrayList<RecycleViewModel> arrItemFavorite = new ArrayList<>();
    /**
     * Static result of the last hasPermissions check; onStop and onBackPressed reset it to false.
     */
    private static boolean isPermissionGranted;
    /**
     * Which label sent CLICK_FAVORITE: 0 for File, 1 for Favourite. It is read by the changeScreen
     * callback to pick page 0 or page 2.
     */
    public int clickedPage = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Installs multidex support before any other class loading happens in this context.
        MultiDex.install(this);
    }

    public static MainActivity getInstance() {
        return mainActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtilities.setStatusBarTranslucent(this);
        setContentView(R.layout.screen_main);
        Config.DEBUG = true;
        Log.d(TAG, "onCreate: main acitivy ");
        Pdf.init(this, "");
        mainActivity = this;

        adsConfigListener();
        adsBanner();
        PowerManager mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (mPowerManager != null) {
            // A screen-dim wake lock keeps the display on while reading when the lock-screen
            // setting is on.
            mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
                    "My Tag");
        }
        init();
        initViews();

        // From API 23, storage access must be granted at runtime, so data loading waits for the
        // permission callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        } else {
            initData();
        }

        // region search view
        SearchEditText expandableSearchView = findViewById(R.id.expandableSearchView);
        // Forwards each submitted search query to the pager adapter; it does nothing until the
        // adapter exists.
        expandableSearchView.setOnSearchActionListener(new ExpandableSearchView.OnSearchActionListener() {
            @Override
            public void onSearchAction(CharSequence query) {
                if (viewPagerPDFAdapter != null) {
                    viewPagerPDFAdapter.onTextSearchChangeAdapter(query);
                }
            }
        });
        // endregion
        Config.cc();
    }


    /**
     * Builds a cancellable loading dialog with a transparent window and registers the AdsUtil
     * listener that carries out deferred navigation.
     */
    private void adsConfigListener() {
        loadingStartDialog = new DialogLoadingStart(this);
        loadingStartDialog.setContentText("Loading...");
        loadingStartDialog.setCancelable(true);
        loadingStartDialog.setBackPressed(true);
        try {
            if (loadingStartDialog.getWindow() != null) {
                loadingStartDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setDefaultAds();
        AdSettings.addTestDevice("3b147ef0-85e6-4ed3-b579-2bad958f50dd");
        AdsUtil.start(this, 112, SecurityUtil.decrypt("", ""), SecurityUtil.decrypt("", ""), SecurityUtil.decrypt("", ""), true, new AdsUtil.OnAdsUtilListener() {
            @Override
            public void loadMainScreenParam() {
                AdsUtil.loadAds(MainActivity.this, Constants.CLICK_ITEM);
            }

            @Override
            public void onDataLoaded() {

            }

            @Override
            public void changeScreen(Activity activity, String params, boolean isAdshow) {
                // Example: tapping Favourite sets clickedPage to 1 and sends CLICK_FAVORITE, so
                // the second branch selects page 2 and disables only txtFavourite; with
                // clickedPage 0 the first branch selects page 0 and disables txtFile.
                if (params.equals(Constants.CLICK_FAVORITE) && !activity.isFinishing() && activity instanceof MainActivity && clickedPage == 0) {
                    Log.d(TAG, "onClick: file");
                    txtFile.setEnabled(false);
                    txtRecent.setEnabled(true);
                    txtFavourite.setEnabled(true);
                    vpgMainActivityViewpager.setCurrentItem(0);
                } else if (params.equals(Constants.CLICK_FAVORITE) && !activity.isFinishing() && activity instanceof MainActivity && clickedPage == 1) {
                    txtFile.setEnabled(true);
                    txtRecent.setEnabled(true);
                    txtFavourite.setEnabled(false);
                    vpgMainActivityViewpager.setCurrentItem(2);
                } else if (params.equals(Constants.CLICK_BACK) && !activity.isFinishing()) {
                    startActivity(new Intent(MainActivity.this, WebViewReadPDF.class));
                } else if (params.equals(Constants.CLICK_ITEM)) {
                    if (viewPagerPDFAdapter != null) {
                        viewPagerPDFAdapter.getListAndGridViewFileCustomAll().functionClickItem();
                    }
                }
            }
        });
    }

    /**
     * Starts the storage scan from the external storage root. The results come back to the handler
     * field as a KEY_LOAD_DATA message, and the spinner options and saved view mode are filled in
     * meanwhile.
     */
    private void initData() {
        dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        boolean_permission = true;
        new AsynTaskLoadData(handler).execute(dir);
        mItemSpinnerViews.add(new SpinnerViewModel(Constants.SORT_BY_A_Z, false));
        mItemSpinnerViews.add(new SpinnerViewModel(Constants.SORT_BY_DATE, false));
        mItemSpinnerViews.add(new SpinnerViewModel(Constants.SORT_BY_SIZE, false));
        modeList = com.pelveno.abc.pdfreader.utilities.SharedPreferences.getInstance().getModeSortBy(this);
        // Any stored value other than MODE_LISTVIEW means grid mode.
        isListMode = modeList.equals(Constants.MODE_LISTVIEW);
    }


    // region init bottom bar and other
    private void init() {
        // Binds the tab labels and bottom bar and sets File as the selected pager label. It then
        // applies the saved wake-lock and night-filter settings and creates the settings panel
        // view.
        progressBar = findViewById(R.id.pb_test);
        txtRecent = findViewById(R.id.txt_recent);
        txtFile = findViewById(R.id.txt_file);
        txtFavourite = findViewById(R.id.txt_favorite);
        txtFile.setEnabled(false);
        txtRecent.setEnabled(true);
        txtFavourite.setEnabled(true);
        txtFavourite.setOnClickListener(this);
        txtFile.setOnClickListener(this);
        imgReadPDF = findViewById(R.id.imgReadPDF);
        imgReadPDF.setOnClickListener(this);
        txtRecent.setOnClickListener(this);
        imgMainActivityModeList = findViewById(R.id.img_activity_main__mode_list);
        rdbDocument = findViewById(R.id.rdb_document);
        rdbCamera = findViewById(R.id.rdb_camera);
        rdbSettings = findViewById(R.id.rdb_settings);
        rdbAds = findViewById(R.id.rdb_ads);
        dialogMoreApp = new DialogMoreApp(this, new ArrayList<>());
        imgAds = findViewById(R.id.imgAds);
        // The imgAds background must be an AnimationDrawable; the cast throws otherwise.
        AnimationDrawable animationList = (AnimationDrawable) imgAds.getBackground();
        animationList.start();
        imgAds.setOnClickListener(this);

        RelativeLayout rltMainActivityViewParentTab = findViewById(R.id.rlt_activity_main__view_parent_tab);
        rdbDocument.setText(R.string.pdf_main_pdf);
        rdbCamera.setText(R.string.pdf_main_scan);
        rdbSettings.setText(R.string.pdf_main_settings);
        rdbAds.setText(R.string.pdf_main_ads);
        rdbDocument.setTypeface(Typeface.DEFAULT_BOLD);
        rdbDocument.setChecked(true);
        lnlMainActivityCopyCutPasteDelete = findViewById(R.id.lnl_main_activity__copy_cut_paste_delete);
        vpgMainActivityViewpager = findViewById(R.id.vpg_main_activity__viewpager);
        spnMainActivitySortBy = findViewById(R.id.spn_main_activity__sort_by);
        rltActivityMainFilterView = findViewById(R.id.rlt_activity_main__filter_view);
        // fragmentManager and mViewTabSettings are assigned only at the end of init; this call
        // does not reach them because isOpenCamera and isOpenSettings are still false, and it sets
        // isOpenPDF to true.
        changeTabViewPager(0);
        changeTabBottombar(Constants.PDF_TAB_BOTTOMBAR);

        try {
            // region Lock screen
            if (com.pelveno.abc.pdfreader.utilities.SharedPreferences.getInstance().getIsLock(this)) {
                // The timeout lets the lock release itself after ten minutes even if no release
                // call follows.
                mWakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
            } else {
                try {
                    // Releasing a wake lock that is not held throws, hence the inner try block.
                    mWakeLock.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // endregion
            // region night mode
            temperature = com.pelveno.abc.pdfreader.utilities.SharedPreferences.getInstance().getR(this);
            darkness = com.pelveno.abc.pdfreader.utilities.SharedPreferences.getInstance().getG(this);
            opacity = com.pelveno.abc.pdfreader.utilities.SharedPreferences.getInstance().getB(this);
            if (com.pelveno.abc.pdfreader.utilities.SharedPreferences.getInstance().getNightMode(this)) {
                // Alpha is fixed at 255. For example, temperature 200, darkness 100 and opacity 0
                // give the opaque colour 0xFFC86400.
                rltActivityMainFilterView.setBackgroundColor(android.graphics.Color.argb(255, temperature, darkness, opacity));
            } else {
                rltActivityMainFilterView.setBackground(null);
            }
            // endregion
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Inflates the settings panel into the parent tab layout; changeTabBottombar opens and
        // closes it.
        mViewTabSettings = ViewTabSettings.fromXML(this, rltMainActivityViewParentTab);
        fragmentManager = getSupportFragmentManager();
    }
    // endregion

    private ArrayList<RecycleViewModel> getFileScan() {
        // Keeps only entries whose path contains "ReaderPDFfiles" and sorts them by date with the
        // model's comparator. Before the scan finishes, the master list is empty, and so is the
        // result.
        ArrayList<RecycleViewModel> itemRecycleViews = new ArrayList<>();
        for (int i = 0; i < mItemRecycleViews.size(); i++) {
            if (mItemRecycleViews.get(i).getmPath().contains("ReaderPDFfiles")) {
                itemRecycleViews.add(mItemRecycleViews.get(i));
            }
        }
        Collections.sort(itemRecycleViews, RecycleViewModel.mComparatorByDate);
        return itemRecycleViews;
    }

    @Override
    public void onFinishPDF(String path) {
        File file = new File(Uri.parse("file://" + path).getPath());
        mItemRecycleViews.add(new RecycleViewModel(file, file.getPath(), file.length(), file.lastModified(), file.getName(), false, false, false));
        Collections.sort(mItemRecycleViews, RecycleViewModel.mComparatorByName);
        if (viewPagerPDFAdapter != null) {
            viewPagerPDFAdapter.setArrItemAllPDF(mItemRecycleViews);
        }
    }

    /**
     * Shows the scan fragment in the replace container; scanFragment must already exist, since
     * initViews creates it.
     */
    public void setFragmentReplaceVisiable(FragmentManager fragmentManager) {
        fragmentManager.beginTransaction().replace(R.id.frl_activity_main__replace, scanFragment).commit();
    }

    /**
     * Hides the scan view by replacing the container's fragment with an empty Fragment.
     */
    private void setFragmentReplaceGone(FragmentManager fragmentManager) {
        fragmentManager.beginTransaction().replace(R.id.frl_activity_main__replace, new Fragment()).commit();
    }

    /**
     * Enables the two other labels and moves the pager, but leaves disabling the selected label to
     * the caller. For example, onPageSelected(1) disables txtRecent and then calls this with 1.
     */
    private void changeTabViewPager(int tabViewPager) {
        if (tabViewPager == 0) {
            txtFavourite.setEnabled(true);
            txtRecent.setEnabled(true);
            vpgMainActivityViewpager.setCurrentItem(0);
        } else if (tabViewPager == 1) {
            txtFavourite.setEnabled(true);
            txtFile.setEnabled(true);
            vpgMainActivityViewpager.setCurrentItem(1);
        } else if (tabViewPager == 2) {
            txtRecent.setEnabled(true);
            txtFile.setEnabled(true);
            vpgMainActivityViewpager.setCurrentItem(2);
        }
    }

    /**
     * Switches bottom-bar content: each branch first closes whichever other content is open, then
     * returns early if its own content is already showing. Otherwise it opens that content and
     * updates the flags, so at most one of the camera and settings flags stays true.
     */
    private void changeTabBottombar(String tabBottombar) {
        if (tabBottombar.equals(Constants.PDF_TAB_BOTTOMBAR)) {
            if (isOpenCamera) {
                setFragmentReplaceGone(fragmentManager);
                isOpenCamera = false;
            }
            if (isOpenSettings) {
                mViewTabSettings.closeLayout();
                isOpenSettings = false;
            }
            if (isOpenPDF) {
                return;
            }
            isOpenPDF = true;

        } else if (tabBottombar.equals(Constants.CAMERA_TAB_BOTTOMBAR)) {
            if (isOpenSettings) {
                // In the camera branch, closing the settings panel is posted 100 ms later, and the
                // flag is cleared at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mViewTabSettings.closeLayout();
                    }
                }, 100);
                isOpenSettings = false;
            }
            if (isOpenCamera) {
                return;
            }
            setFragmentReplaceVisiable(fragmentManager);
            isOpenCamera = true;
            isOpenPDF = false;
        } else if (tabBottombar.equals(Constants.SETTINGS_TAB_BOTTOMBAR)) {
            if (isOpenCamera) {
                setFragmentReplaceGone(fragmentManager);
                isOpenCamera = false;
            }
            if (isOpenSettings) {
                return;
            }
            mViewTabSettings.openLayout();
            isOpenSettings = true;
            isOpenPDF = false;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The adapter exists here because initViews already ran in onCreate.
        viewPagerPDFAdapter.onNotichangeListView();
    }

    /**
     * Runs once from onCreate and again from the Handler after loading. Each run builds a new
     * adapter over the current lists and re-registers the pager, spinner, click and settings
     * listeners.
     */
    private void initViews() {
        viewPagerPDFAdapter = new AdapterViewPagerPDF(this, mItemRecycleViews, arrItemFavorite, arrItemHistory);
        // A limit of 3 keeps all three pages alive, so switching tabs does not rebuild them.
        vpgMainActivityViewpager.setOffscreenPageLimit(3);
        vpgMainActivityViewpager.setAdapter(viewPagerPDFAdapter);
        vpgMainActivityViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Without a connection, an open loading dialog is dismissed on every page change.
                if (!ConectInternetReceiver.isConnected(getApplication()) && loadingStartDialog != null) {
                    loadingStartDialog.dismiss();
                }
                if (position == 0) {
                    changeTabViewPager(0);
                    txtFile.setEnabled(false);
                    txtFavourite.setEnabled(true);
                    txtRecent.setEnabled(true);
                    Log.d("ahihi", "onPageSelected: file");
                } else if (position == 1) {
                    txtFile.setEnabled(true);
                    txtFavourite.setEnabled(true);
                    txtRecent.setEnabled(false);
                    changeTabViewPager(1);
                    Log.d("ahihi", "onPageSelected: recent");
                } else if (position == 2) {
                    txtFile.setEnabled(true);
                    txtFavourite.setEnabled(false);
                    txtRecent.setEnabled(true);
                    changeTabViewPager(2);
                    Log.d("ahihi", "onPageSelected: favourite");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        lnlMainActivityCopyCutPasteDelete.setVisibility(View.GONE);
        spnMainActivitySortBy.setAdapter(new AdapterSpinner(mItemSpinnerViews, this));
        spnMainActivitySortBy.setOnItemSelectedListener(this);
        imgMainActivityModeList.setOnClickListener(this);
        rdbDocument.setOnClickListener(this);
        rdbCamera.setOnClickListener(this);
        rdbSettings.setOnClickListener(this);
        rdbAds.setOnClickListener(this);
        // Applies the lock-screen switch at once (ten-minute acquire, or release) and persists it.
        // A failing release skips the save, because both sit in the same try block.
        mViewTabSettings.setOnChangeSWLockScreen(isLock -> {
            try {
                if (isLock) {
                    mWakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
                } else {
                    mWakeLock.release();
                }
                com.pelveno.abc.pdfreader.utilities.SharedPreferences.getInstance().saveIsLock(isLock, this);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        // Each seekbar replaces one colour channel, redraws the overlay and saves that channel.
        // The switch shows the overlay or removes it, and saves the night-mode flag.
        mViewTabSettings.setOnChangeSeekbarFilter(new ViewTabSettings.OnChangeSeekbarFilter() {
            @Override
            public void onChangeSeekbarTemperature(int level) {
                temperature = level;
                rltActivityMainFilterView.setBackgroundColor(android.graphics.Color.argb(255, temperature, darkness, opacity));
                com.pelveno.abc.pdfreader.utilities.SharedPreferences.getInstance().saveR(temperature, MainActivity.this);
            }

            @Override
            public void onChangeSeekbarDarkness(int level) {
                darkness = level;
                rltActivityMainFilterView.setBackgroundColor(android.graphics.Color.argb(255, temperature, darkness, opacity));
                com.pelveno.abc.pdfreader.utilities.SharedPreferences.getInstance().saveG(darkness, MainActivity.this);
            }

            @Override
            public void onChangeSeekbarOpacity(int level) {
                opacity = level;
                rltActivityMainFilterView.setBackgroundColor(android.graphics.Color.argb(255, temperature, darkness, opacity));
                com.pelveno.abc.pdfreader.utilities.SharedPreferences.getInstance().saveB(opacity, MainActivity.this);
            }

            @Override
            public void onChangeSwitch(boolean isChecked) {
                if (isChecked) {
                    rltActivityMainFilterView.setBackgroundColor(android.graphics.Color.argb(255, temperature, darkness, opacity));
                } else {
                    rltActivityMainFilterView.setBackground(null);
                }
                com.pelveno.abc.pdfreader.utilities.SharedPreferences.getInstance().saveNightMode(isChecked, MainActivity.this);
            }

        });
        // The scan fragment is created once and reused, but its data is refreshed on every
        // initViews call, so the second call after loading carries the scanned files.
        if (scanFragment == null) {
            scanFragment = new FragmentFPDFScan();
        }
        scanFragment.setData(getFileScan());
        // modeList is still null on the first call when initData has not run yet.
        if (modeList != null) {
            viewPagerPDFAdapter.setOnClickModeListOrGridInAdapter(modeList);
            imgMainActivityModeList.setImageResource(isListMode ? R.drawable.image_mode_list_listview : R.drawable.image_mode_list_grid);
        }
    }

    @Override
    protected void onStart() {
        arrItemHistory.clear();
        ArrayList<String> arrRecent = com.pelveno.abc.pdfreader.utilities.SharedPreferences.getInstance().getArrayHistory(this);
        ArrayList<String> saveData = new ArrayList<>();
        for (String s : arrRecent) {
            File file = new File(s);
            if (file.exists()) {
                arrItemHistory.add(new RecycleViewModel(file, file.getPath(), file.length(), file.lastModified(), file.getName(), false, false, false));
                saveData.add(file.getPath());
            }

        }
        com.pelveno.abc.pdfreader.utilities.SharedPreferences.getInstance().saveArrayHistory(this, saveData);
        // Reversing puts the last stored path first.
        Collections.reverse(arrItemHistory);

        // saveData is cleared and reused for the favourite paths after the history list has been
        // saved.
        saveData.clear();
        arrItemFavorite.clear();
        ArrayList<String> arrFavorite = com.pelveno.abc.pdfreader.utilities.SharedPreferences.getInstance().getArrayFavorite(this);
        for (String s : arrFavorite) {
            File file = new File(s);
            if (file.exists()) {
                arrItemFavorite.add(new RecycleViewModel(file, file.getPath(), file.length(), file.lastModified(), file.getName(), false, false, false));
                saveData.add(file.getPath());
            }

        }
        com.pelveno.abc.pdfreader.utilities.SharedPreferences.getInstance().saveArrayFavorite(this, saveData);
        Collections.sort(mItemRecycleViews, RecycleViewModel.mComparatorByName);
        if (viewPagerPDFAdapter != null) {
            try {
                // All three lists are pushed to the adapter only if it exists; any exception from
                // it is caught and printed.
                viewPagerPDFAdapter.setArrItemAllPDF(mItemRecycleViews);
                viewPagerPDFAdapter.setArrFavorite(arrItemFavorite);
                viewPagerPDFAdapter.setArrRecent(arrItemHistory);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        super.onStart();
    }

    /**
     * Created during construction on the main thread, so the loader's message runs on the UI
     * thread, where initViews can touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == Constants.KEY_LOAD_DATA) {
                // msg.obj must be a collection of RecycleViewModel; the cast is unchecked. The
                // entries are appended, then initViews rebuilds the pager with them.
                mItemRecycleViews.addAll((Collection<? extends RecycleViewModel>) msg.obj);
                initViews();
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_recent:

                Log.d(TAG, "onClick: recent");
                txtRecent.setEnabled(false);
                txtFavourite.setEnabled(true);
                txtFile.setEnabled(true);
                vpgMainActivityViewpager.setCurrentItem(1);
                break;

            case R.id.txt_file:
                clickedPage = 0;
                AdsUtil.loadAndRunads(this, Constants.CLICK_FAVORITE);
                break;
            case R.id.txt_favorite:
                clickedPage = 1;
                AdsUtil.loadAndRunads(this, Constants.CLICK_FAVORITE);
                break;
            case R.id.imgReadPDF:
                AdsUtil.loadAndRunads(this, Constants.CLICK_BACK);
                break;
            case R.id.img_activity_main__mode_list:
                if (isListMode) {
                    isListMode = false;
                    modeList = Constants.MODE_GRIDVIEW;
                    imgMainActivityModeList.setImageResource(R.drawable.image_mode_list_grid);
                } else {
                    isListMode = true;
                    modeList = Constants.MODE_LISTVIEW;
                    imgMainActivityModeList.setImageResource(R.drawable.image_mode_list_listview);
                }
                // The adapter receives the new mode before it is saved, so the lists redraw at
                // once.
                viewPagerPDFAdapter.setOnClickModeListOrGridInAdapter(modeList);
                com.pelveno.abc.pdfreader.utilities.SharedPreferences.getInstance().saveModeSortBy(modeList, this);
                break;
            case R.id.rdb_document:
                // checkedTab records the selected bottom tab (0, 1 or 2) for onCheckedChanged.
                checkedTab = 0;
                rdbDocument.setTypeface(Typeface.DEFAULT_BOLD);
                rdbCamera.setTypeface(Typeface.DEFAULT);
                rdbSettings.setTypeface(Typeface.DEFAULT);
                changeTabBottombar(Constants.PDF_TAB_BOTTOMBAR);
                break;
            case R.id.rdb_camera:

                checkedTab = 1;
                rdbDocument.setTypeface(Typeface.DEFAULT);
                rdbCamera.setTypeface(Typeface.DEFAULT_BOLD);
                rdbSettings.setTypeface(Typeface.DEFAULT);
                changeTabBottombar(Constants.CAMERA_TAB_BOTTOMBAR);
                break;
            case R.id.rdb_settings:
                checkedTab = 2;
                rdbDocument.setTypeface(Typeface.DEFAULT);
                rdbCamera.setTypeface(Typeface.DEFAULT);
                rdbSettings.setTypeface(Typeface.DEFAULT_BOLD);
                changeTabBottombar(Constants.SETTINGS_TAB_BOTTOMBAR);
                break;
            case R.id.rdb_ads:
                // The more-apps dialog is shown only while the activity is not finishing.
                if (dialogMoreApp != null && !isFinishing()) {
                    dialogMoreApp.show();
                }
                break;
            case R.id.imgAds:
                AdsUtil.loadAndRunads(this, Constants.CLICK_FILE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the wake lock, which throws if the lock is not held, then clears the static
        // handle and AdsUtil state.
        try {
            mWakeLock.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mainActivity = null;
        AdsUtil.clearAll();
        super.onDestroy();
    }

    /**
     * backFirst makes only the first back press go through the rate or double-back logic; every
     * later press calls super directly.
     */
    private boolean backFirst = true;
    private boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onTextChanged(CharSequence text) {
        if (viewPagerPDFAdapter != null) {
            viewPagerPDFAdapter.onTextSearchChangeAdapter(text);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        viewPagerPDFAdapter.setOnClickSortByInAdapter(mItemSpinnerViews.get(i).getmTitle());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    private int checkedTab;
    /**
     * Kept as a field so the rate callback can store "check" = 1 after the dialog has been shown.
     */
    SharedPreferences.Editor editor;

    @Override
    public void onBackPressed() {
        isPermissionGranted = false;
        if (backFirst) {
            backFirst = false;
            SharedPreferences pref = getSharedPreferences("launchMarket", MODE_PRIVATE);
            editor = pref.edit();
            int checkFirst = getSharedPreferences("launchMarket", MODE_PRIVATE).getInt("check", 0);
            if (checkFirst == 0) {

                DialogRateStar rateStarDialog = new DialogRateStar(this);
                rateStarDialog.show();
                rateStarDialog.setOnClickRate(() -> {
                    editor.putInt("check", 1);
                    editor.apply();
                });

            } else {
                if (doubleBackToExitPressedOnce) {
                    super.onBackPressed();
                }
                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

                new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);

            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == KEY_REQUEST_CAMERA) {
                if (mImageUri != null) {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(mImageUri, filePathColumn, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                    }
                    int columnIndex = 0;
                    if (cursor != null) {
                        columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    }
                    if (cursor != null) {
                        cursor.getString(columnIndex);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (requestCode == Constants.GALLERY_PICTURE) {
                // data must be non-null here; a null intent throws.
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = null;
                if (selectedImage != null) {
                    cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                }
                if (cursor != null) {
                    cursor.moveToFirst();
                }
                int columnIndex = 0;
                if (cursor != null) {
                    columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                }
                if (cursor != null) {
                    cursor.getString(columnIndex);
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (requestCode == 100) {
            // hasPermissions runs initData itself when all permissions are granted, and this
            // branch then finishes the activity.
            if (hasPermissions(requiredPermissionsReadStorage)) {
                finish();
            } else {
                if (hasPermissions(requiredPermissionsReadStorage))
                    finish();
            }
        }

    }

    /**
     * Checks each permission in order and stops at the first one denied, with a toast and false.
     * If all are granted, it runs initData and returns true; an empty argument list does the same.
     * Below API 23 the static flag keeps its previous value.
     */
    public boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    isPermissionGranted = false;
                } else {
                    isPermissionGranted = true;
                }
            }
            if (!isPermissionGranted) {
                Toast.makeText(this, " Please Click Permissions Again ", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        initData();
        return true;
    }

    @Override
    protected void onStop() {
        // Resetting the flag means a check after returning to the app starts from false.
        super.onStop();
        isPermissionGranted = false;
    }

    private void adsBanner() {
    }


    /**
     * Adds the AdMob banner view to the container and loads it with a request that names a test
     * device. The listener shows the container when loading succeeds and hides it when loading
     * fails; any exception is caught and printed.
     */
    private void addBannerAdmob(final LinearLayout bannerContainer) {
        try {
            if (bannerContainer != null) {
                bannerContainer.addView(adViewNoteBannerAdmob);
            }


            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("")
                    .build();
            adViewNoteBannerAdmob.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (bannerContainer != null) {
                        bannerContainer.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAdFailedToLoad(int error) {
                    if (bannerContainer != null) {
                        bannerContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }
            });
            try {
                adViewNoteBannerAdmob.loadAd(adRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdateListview() {
        // Drops deleted files from the list that onStart hands back to the File page.
        for (int i = mItemRecycleViews.size() - 1; i >= 0; i--) {
            // Walking from the end keeps the indices still to be visited valid after remove. With
            // [a, b, c] and b gone, removing index 1 leaves a still to check at index 0.
            if (!mItemRecycleViews.get(i).getmFile().exists()) {
                mItemRecycleViews.remove(i);
            }
        }
        viewPagerPDFAdapter.onNotichangeListView();
    }

    private void setDefaultAds() {

        String hNativeAds = SecurityUtil.decrypt("", "");
        String hNativeExitAds = SecurityUtil.decrypt("", "");
        String hSmallBanner = SecurityUtil.decrypt("", "");
        String hBanner = SecurityUtil.decrypt("", "");
        String hBannerMain = SecurityUtil.decrypt("", "");
        String hBannerCollap = SecurityUtil.decrypt("", "");
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (checkedTab == 1) {
            rdbDocument.setTypeface(Typeface.DEFAULT_BOLD);
            rdbCamera.setTypeface(Typeface.DEFAULT);
            rdbSettings.setTypeface(Typeface.DEFAULT);
        } else if (checkedTab == 2) {
            rdbDocument.setTypeface(Typeface.DEFAULT);
            rdbCamera.setTypeface(Typeface.DEFAULT_BOLD);
            rdbSettings.setTypeface(Typeface.DEFAULT);
        } else {
            rdbDocument.setTypeface(Typeface.DEFAULT);
            rdbCamera.setTypeface(Typeface.DEFAULT);
            rdbSettings.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    /**
     * From API 16 it asks for read storage, camera and write storage under
     * PERMISSIONS_REQUEST_CODE; on older versions it passes an empty array.
     */
    public void requestPermissions() {
        String permissions[] = {};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
        ActivityCompat.requestPermissions(this, permissions, PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initData();
            } else {
                // Ask again while a rationale may be shown, otherwise send the user to the app settings
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermissions();
                } else {
                    Toast.makeText(this, "Permission necessary : Please Click Permissions ", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 100);
                }
            }
        }
    }
}
