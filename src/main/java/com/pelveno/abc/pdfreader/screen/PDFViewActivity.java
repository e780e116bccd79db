/*
 * Shows a local PDF file, whose path arrives as an intent extra, in a vertically scrolling
 * PDFView, and lets the user mark it as a favorite, share it, and tint the page with a colour,
 * brightness or night-mode overlay. onCreate runs initData before initViews. initData resolves the
 * path into mTextPath, uriPath and file, loads the favorite list and moves the path to the end of
 * the stored history. initViews then reads those fields to set the title, the favorite icon and
 * the document source. Favorites and history are stored in SharedPreferences as ordered lists of
 * path strings, matched by exact string equality. One click handler serves every button by
 * switching on the view id, and isOpenLayoutMore lets the back key close the sliding "more" panel
 * before leaving the screen.
 */
package com.pelveno.abc.pdfreader.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.multidex.MultiDex;

import com.facebook.ads.AdView;
import com.google.android.gms.Config;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.pelveno.abc.pdfreader.R;
import com.pelveno.abc.pdfreader.utilities.AdsUtil;
import com.pelveno.abc.pdfreader.utilities.AnimationUtilities;
import com.pelveno.abc.pdfreader.utilities.AppUtilities;
import com.pelveno.abc.pdfreader.utilities.Constants;
import com.pelveno.abc.pdfreader.utilities.SecurityUtil;
import com.pelveno.abc.pdfreader.utilities.SharedPreferences;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.pelveno.abc.pdfreader.viewpdf_filter.FilterService;
import com.pelveno.abc.pdfreader.viewpdf_filter.view_callback.ServiceStateChangeListener;
import com.ralvalor.pdfreader.pdfviewer.a.control.AdsControl;

import java.io.File;
import java.util.ArrayList;

/**
 * Registered as the listener for its own button clicks and for the PDFView's load, page-change and
 * page-error callbacks, and also as its own ServiceStateChangeListener.
 */
public class PDFViewActivity extends AppCompatActivity implements View.OnClickListener, OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener, ServiceStateChangeListener {
    private static final String PREFS_COLOR = "PREFS_COLOR";
    private static final String TAG = PDFViewActivity.class.getName();
    private PDFView pdfvPdfViewActivityViewVertical;
    private String mTextTitle, mTextPath;
    private ImageView imgPdfViewActivityFavorite;
    /**
     * True while the "more" panel is shown. openLayoutMore and closeLayoutMore each invert it
     * rather than set it, so each call must match the panel's real state or the flag drifts.
     */
    private boolean isOpenLayoutMore = false;
    private RelativeLayout rltActivityPdfViewFilter;
    /**
     * Only the value "vertical" is handled by openPdfViewVertical; any other value leaves the
     * PDFView's visibility unchanged.
     */
    private String viewMode = "vertical";
    private LinearLayout lnlLayoutListSearchFromTextList;
    private LinearLayout lnlPdfViewActivityLayoutMore;
    /**
     * Mirrors whether mTextPath is in arrFavorite. It is set once in initData and inverted on
     * every favorite click.
     */
    private boolean isFavorite;
    private Uri uriPath;
    /**
     * In-memory copy of the stored favorite list. Favorite clicks edit this copy and then write
     * the whole list back.
     */
    private ArrayList<String> arrFavorite = new ArrayList<>();
    private EditText edtLayoutSearchInPdfViewSearchText;
    private BroadcastReceiver mReceiver;
    /**
     * Built from uriPath in initData. It supplies the title and is the file handed to FileProvider
     * when sharing.
     */
    File file;
    /**
     * Request code passed with the share chooser to startActivityForResult.
     */
    public static final int KEY_REQUEST_SHAREINTENT = 1;

    private AdView adView;
    String adsbanner;


    private ServiceStateChangeListener serviceStateChangeListener;

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex.install needs the base context, so it must come after super.attachBaseContext.
        MultiDex.install(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtilities.setStatusBarTranslucent(this);
        setContentView(R.layout.screen_view_pdf);

        AdsControl.showBannerWithID(this, "banner_container");
        adsbanner = SecurityUtil.decrypt("", "");

        // stopFilterService reports the stopped state through this reference, which here is the
        // activity itself.
        serviceStateChangeListener = this;


        adsBanner();
        // Must run before initViews, which reads mTextTitle, uriPath and isFavorite.
        initData();
        initViews();
        Config.cc();

    }

    private void adsBanner() {
    }

    /**
     * Reads the path extra. new File(null) throws a NullPointerException, so the extra must be
     * present.
     */
    private void initData() {
        Intent intent = getIntent();
        mTextPath = intent.getStringExtra(Constants.KEY_PATH);
        // The path goes through a file Uri and back through getPath. For example,
        // "/sdcard/Docs/report.pdf" gives the title "report.pdf".
        uriPath = Uri.fromFile(new File(mTextPath));

        file = new File(uriPath.getPath());
        mTextTitle = file.getName();

        arrFavorite = SharedPreferences.getInstance().getArrayFavorite(this);
        // The same index lookup serves both lists: a result of 0 or more means the current path is
        // already stored.
        int checkFavorite = checkElementForRencent(arrFavorite);
        if (checkFavorite >= 0) {
            isFavorite = true;
        } else {
            isFavorite = false;
        }

        // History is ordered oldest first, so the most recently opened path is the last element.
        ArrayList<String> arrRecent = SharedPreferences.getInstance().getArrayHistory(this);

        // A path already present is moved to the end, otherwise it is appended. For example, [a,
        // b, c] opening a becomes [b, c, a], and opening d becomes [a, b, c, d]. Nothing here
        // trims the list.
        int checkRencent = checkElementForRencent(arrRecent);
        if (checkRencent >= 0) {
            String objectPdfReader = arrRecent.get(checkRencent);
            arrRecent.remove(checkRencent);
            arrRecent.add(objectPdfReader);

            Log.e(TAG, "initData: " + arrRecent.get(arrRecent.size() - 1));
            SharedPreferences.getInstance().saveArrayHistory(this, arrRecent);
        } else {
            arrRecent.add(mTextPath);
            SharedPreferences.getInstance().saveArrayHistory(this, arrRecent);
        }
    }

    /**
     * Linear scan comparing each entry with mTextPath. It returns the first index that matches
     * exactly, or -1 for an empty list or no match, so two spellings of the same file count as
     * different entries.
     */
    private int checkElementForRencent(ArrayList<String> arrRecent) {
        for (int i = 0; i < arrRecent.size(); i++) {
            if (mTextPath.equals(arrRecent.get(i))) {
                return i;
            }
        }
        return -1;
    }

    private void initViews() {
        ImageView imgPdfViewActivityMore = findViewById(R.id.img_pdf_view_activity__more);
        ImageView imgPdfViewActivitySearch = findViewById(R.id.img_pdf_view_activity__search);
        imgPdfViewActivityFavorite = findViewById(R.id.img_pdf_view_activity__favorite);
        ImageView imgPdfViewActivityShare = findViewById(R.id.img_pdf_view_activity__share);
        ImageView imgPdfViewActivityBack = findViewById(R.id.img_pdf_view_activity__back);
        TextView tvPdfViewActivityTitle = findViewById(R.id.tv_pdf_view_activity__title);

        Switch swPdfViewActivityOnOfNightMode = findViewById(R.id.sw_pdf_view_activity__on_of_night_mode);
        SeekBar sbPdfViewActivityBrightness = findViewById(R.id.sb_pdf_view_activity__brightness);

        lnlPdfViewActivityLayoutMore = findViewById(R.id.lnl_pdf_view_activity__layout_more);
        pdfvPdfViewActivityViewVertical = findViewById(R.id.pdfv_pdf_view_activity_view_vertical);

        ImageView imgPdfViewActivityColorOne = findViewById(R.id.img_pdf_view_activity__color_one);
        ImageView imgPdfViewActivityColorTwo = findViewById(R.id.img_pdf_view_activity__color_two);
        ImageView imgPdfViewActivityColorThree = findViewById(R.id.img_pdf_view_activity__color_three);
        ImageView imgPdfViewActivityColorFour = findViewById(R.id.img_pdf_view_activity__color_four);
        ImageView imgPdfViewActivityColorFive = findViewById(R.id.img_pdf_view_activity__color_five);
        ImageView imgPdfViewActivityColorSix = findViewById(R.id.img_pdf_view_activity__color_six);
        ImageView imgPdfViewActivityColorSeven = findViewById(R.id.img_pdf_view_activity__color_seven);

        rltActivityPdfViewFilter = findViewById(R.id.rlt_activity_pdf_view__filter);

        ImageView imgLayoutSearchInPdfViewExit = findViewById(R.id.img_layout_search_in_pdf_view__exit);
        lnlPdfViewActivityLayoutMore.setOnClickListener(this);

        edtLayoutSearchInPdfViewSearchText = findViewById(R.id.edt_layout_search_in_pdf_view__search_text);
        ImageView imgLayoutSearchInPdfViewClear = findViewById(R.id.img_layout_search_in_pdf_view__clear);
        lnlLayoutListSearchFromTextList = findViewById(R.id.lnl_layout_list_search_from_text__list);



        tvPdfViewActivityTitle.setText(mTextTitle);

        // The panel starts hidden, which matches the initial false value of isOpenLayoutMore.
        lnlPdfViewActivityLayoutMore.setVisibility(View.GONE);

        imgPdfViewActivityBack.setOnClickListener(this);
        imgPdfViewActivitySearch.setOnClickListener(this);
        imgPdfViewActivityFavorite.setOnClickListener(this);
        imgPdfViewActivityShare.setOnClickListener(this);
        imgPdfViewActivityMore.setOnClickListener(this);
        imgLayoutSearchInPdfViewExit.setOnClickListener(this);
        imgLayoutSearchInPdfViewClear.setOnClickListener(this);

        imgPdfViewActivityColorOne.setOnClickListener(this);
        imgPdfViewActivityColorTwo.setOnClickListener(this);
        imgPdfViewActivityColorThree.setOnClickListener(this);
        imgPdfViewActivityColorFour.setOnClickListener(this);
        imgPdfViewActivityColorFive.setOnClickListener(this);
        imgPdfViewActivityColorSix.setOnClickListener(this);
        imgPdfViewActivityColorSeven.setOnClickListener(this);

        // Turning night mode off sets the background to null, which also clears any colour chosen
        // with the colour buttons or the brightness slider.
        swPdfViewActivityOnOfNightMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                rltActivityPdfViewFilter.setBackground(getResources().getDrawable(R.drawable.filter_night_mode));
            } else {
                rltActivityPdfViewFilter.setBackground(null);
            }
        });

        // A maximum of 255 lets progress feed a colour channel directly. For example, progress 0
        // gives opaque black, 128 gives opaque grey (128, 128, 128) and 255 gives opaque white;
        // each change replaces any earlier overlay.
        sbPdfViewActivityBrightness.setMax(255);
        sbPdfViewActivityBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                rltActivityPdfViewFilter.setBackgroundColor(Color.argb(255, progress, progress, progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // An exception while building the load request is printed and swallowed, so the rest of
        // initViews still runs and the screen opens.
        try {
            displayPdfViewVertical(uriPath);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        openPdfViewVertical(viewMode);

        if (isFavorite) {
            imgPdfViewActivityFavorite.setImageResource(R.drawable.icon_button_favorite);
        } else {
            imgPdfViewActivityFavorite.setImageResource(R.drawable.image_unselect_favorite);
        }

        // On key-down of Enter the list opens and true is returned, which consumes the key so the
        // field does not receive it. Every other key, and Enter's key-up, returns false and is
        // handled normally by the EditText.
        edtLayoutSearchInPdfViewSearchText.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        openListSearch();
                        Log.d("TAG", "onKey: " + edtLayoutSearchInPdfViewSearchText.getText());
                        return true;
                    default:
                        break;
                }
            }
            return false;
        });

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so also when the screen comes back after the share chooser
        // closes.
        AdsUtil.loadAds(this,Constants.CLICK_ITEM);
    }

    /**
     * Routes page-change, load and page-error callbacks to this activity. swipeHorizontal(false)
     * makes pages scroll vertically, which matches viewMode.
     */
    private void displayPdfViewVertical(Uri uri) {
        pdfvPdfViewActivityViewVertical.fromUri(uri)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10)
                .onPageError(this)
                .swipeHorizontal(false)
                .load();
    }

    private void openListSearch() {
        // The keyboard is hidden using the search field's window token. The null check covers a
        // missing input service.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(edtLayoutSearchInPdfViewSearchText.getWindowToken(), 0);
        }
        AnimationUtilities.getInstance().animationTranslateXVisiable(lnlLayoutListSearchFromTextList, lnlLayoutListSearchFromTextList.getWidth(), 0, 200);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Ids without a case, including the "more" panel's own id, fall
        // through to default and do nothing.
        switch (v.getId()) {
            case R.id.img_pdf_view_activity__back:
                finish();
                break;
            case R.id.img_pdf_view_activity__search:

                break;
            // Adding moves an existing entry to the end or appends the path, then saves. Removing
            // deletes the entry if found, then saves. For example, [x, y] adding z becomes [x, y,
            // z]. The icon changes first, and isFavorite is inverted at the end in both branches.
            case R.id.img_pdf_view_activity__favorite:
                if (!isFavorite) {
                    imgPdfViewActivityFavorite.setImageResource(R.drawable.icon_button_favorite);

                    int checkFavorite = checkElementForRencent(arrFavorite);
                    if (checkFavorite >= 0) {
                        String objectPdfReader = arrFavorite.get(checkFavorite);
                        arrFavorite.remove(checkFavorite);
                        arrFavorite.add(objectPdfReader);

                        SharedPreferences.getInstance().saveArrayFavorite(this, arrFavorite);
                    } else {
                        arrFavorite.add(mTextPath);
                        SharedPreferences.getInstance().saveArrayFavorite(this, arrFavorite);
                    }
                } else {
                    imgPdfViewActivityFavorite.setImageResource(R.drawable.image_unselect_favorite);

                    int checkFavorite = checkElementForRencent(arrFavorite);
                    if (checkFavorite >= 0) {
                        arrFavorite.remove(checkFavorite);
                        SharedPreferences.getInstance().saveArrayFavorite(this, arrFavorite);
                    }

                }
                isFavorite = !(isFavorite);
                break;
            case R.id.img_pdf_view_activity__share:

                Intent pdfIntent = new Intent(Intent.ACTION_SEND);
                pdfIntent.setType("application/pdf");
                pdfIntent.setAction(Intent.ACTION_SEND);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    pdfIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // getUriForFile throws IllegalArgumentException unless a provider with this
                    // authority exists and its configured paths cover this file.
                    Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file);
                    pdfIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                } else {
                    pdfIntent.putExtra(Intent.EXTRA_STREAM, uriPath);
                }
                startActivityForResult(Intent.createChooser(pdfIntent, "Share Pdf"),KEY_REQUEST_SHAREINTENT);
                break;
            case R.id.img_pdf_view_activity__more:
                if (isOpenLayoutMore) {
                    closeLayoutMore();
                } else {
                    openLayoutMore();
                }
                break;
            case R.id.img_layout_search_in_pdf_view__exit:
                closeLayoutMore();
                break;
            case R.id.img_layout_search_in_pdf_view__clear:
                // Clears only the typed text; the results list stays as it is.
                edtLayoutSearchInPdfViewSearchText.setText("");
                break;
            // Each colour button replaces the overlay background with a solid colour. Whichever of
            // colour, brightness or night mode was set last wins.
            case R.id.img_pdf_view_activity__color_one:
                rltActivityPdfViewFilter.setBackgroundColor(getResources().getColor(R.color.col_shape_one));
                break;
            case R.id.img_pdf_view_activity__color_two:
                rltActivityPdfViewFilter.setBackgroundColor(getResources().getColor(R.color.col_shape_two));
                break;
            case R.id.img_pdf_view_activity__color_three:
                rltActivityPdfViewFilter.setBackgroundColor(getResources().getColor(R.color.col_shape_three));
                break;
            case R.id.img_pdf_view_activity__color_four:
                rltActivityPdfViewFilter.setBackgroundColor(getResources().getColor(R.color.col_shape_four));
                break;
            case R.id.img_pdf_view_activity__color_five:
                rltActivityPdfViewFilter.setBackgroundColor(getResources().getColor(R.color.col_shape_five));
                break;
            case R.id.img_pdf_view_activity__color_six:
                rltActivityPdfViewFilter.setBackgroundColor(getResources().getColor(R.color.col_shape_six));
                break;
            case R.id.img_pdf_view_activity__color_seven:
                rltActivityPdfViewFilter.setBackgroundColor(getResources().getColor(R.color.col_shape_seven));
                break;

            default:
                break;
        }
    }

    /**
     * Switching on a String compares with equals, so a null viewMode would throw a
     * NullPointerException.
     */
    private void openPdfViewVertical(String viewMode) {
        switch (viewMode) {
            case "vertical":
                pdfvPdfViewActivityViewVertical.setVisibility(View.VISIBLE);

                break;
        }
    }

    private void closeLayoutMore() {
        // The animation uses the panel's current height, so the panel must have been laid out for
        // the slide to cover any distance.
        AnimationUtilities.getInstance().animationTranslateYGone(lnlPdfViewActivityLayoutMore, 0, lnlPdfViewActivityLayoutMore.getHeight(), 200);
        isOpenLayoutMore = !(isOpenLayoutMore);
    }

    private void openLayoutMore() {
        AnimationUtilities.getInstance().animationTranslateYVisiable(lnlPdfViewActivityLayoutMore, lnlPdfViewActivityLayoutMore.getHeight(), 0, 200);
        isOpenLayoutMore = !(isOpenLayoutMore);
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open panel; only a press with the panel closed leaves the
        // screen.
        if (isOpenLayoutMore) {
            closeLayoutMore();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void loadComplete(int nbPages) {
    }

    @Override
    public void onPageError(int page, Throwable t) {
    }


    /**
     * Stops FilterService and reports the stopped state. If the service is not running,
     * stopService simply returns false.
     */
    public void stopFilterService() {
        stopService(new Intent(this, FilterService.class));
        serviceStateChangeListener.onServiceStateChange(false);
    }

    @Override
    public void onServiceStateChange(boolean isServiceRunning) {
        int switchText = isServiceRunning ? R.string.stop : R.string.start;
        getString(switchText);
    }

    @Override
    protected void onDestroy() {
        // Releases the ad view, if one was set, before the activity is torn down.
        if (adView != null)
            adView.destroy();
        super.onDestroy();

        stopFilterService();
    }


    private void addBannerAdmob(LinearLayout bannerContainer) {
        try {
            if (bannerContainer != null) {
                bannerContainer.addView(adViewNoteBannerAdmob);
            }
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("").build();
            adViewNoteBannerAdmob.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (bannerContainer != null) {
                        bannerContainer.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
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
    private com.google.android.gms.ads.AdView adViewNoteBannerAdmob;
}
