/*
 * Ad placeholder view. fromXML inflates the native_ads layout detached and stores the parent
 * through setTag, and openLayout attaches the view once. onFinishInflate looks up the title,
 * social-context, body and call-to-action views, then calls showNativeAd. loadNativeAdmod builds
 * and loads an express ad view, and setNativeAdmod then attaches its listener, which hides the ad
 * container when loading fails.
 */
package com.pelveno.abc.pdfreader.view_file;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.pelveno.abc.pdfreader.R;
import com.pelveno.abc.pdfreader.utilities.SecurityUtil;

public class NativeAds extends LinearLayout {


    private NativeBannerAd nativeAd;
    private LinearLayout nativeAdContainer;

    private Context mContext;
    /**
     * Parent set through setTag that openLayout adds this view to.
     */
    private ViewGroup mRootView;
    private TextView nativeAdTitle;
    private TextView nativeAdSocialContext;
    private TextView nativeAdBody;
    private Button nativeAdCallToAction;
    private NativeExpressAdView nativeAdsmod;

    AdRequest adRequest;

    public NativeAds(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public static NativeAds fromXML(Context context, ViewGroup root) {
        NativeAds nativeAds = (NativeAds) LayoutInflater.from(context).inflate(R.layout.native_ads, null);
        nativeAds.setTag(root);
        return nativeAds;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag instanceof ViewGroup) {
            mRootView = (ViewGroup) tag;
        }
    }


    public void openLayout() {
        // addView rejects a view that is already attached, so the guard makes a second call a
        // no-op.
        if (getParent() == null && mRootView != null) {
            mRootView.addView(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nativeAdContainer = findViewById(R.id.native_ad_container);
        nativeAdTitle = findViewById(R.id.native_ad_title);
        nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
        nativeAdBody = findViewById(R.id.native_ad_body);
        nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);

        showNativeAd();
    }

    private void showNativeAd() {
    }

    private void setNativeAdmod() {

        // nativeAdsmod is assigned only in loadNativeAdmod, so that must run first. Otherwise the
        // NullPointerException lands in the generic catch and no listener is attached.
        try {
            // Set the AdListener.
            nativeAdsmod.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // On a failed load the whole container is hidden, so no empty ad area stays on
                    // screen.
                    nativeAdContainer.setVisibility(GONE);
                }

                @Override
                public void onAdClosed() {

                }
            });
        } catch (NoClassDefFoundError e) {
            // NoClassDefFoundError is an Error, not an Exception, so it needs its own catch; it is
            // thrown when a referenced ads class cannot be found at runtime.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadNativeAdmod() {
        nativeAdsmod = new NativeExpressAdView(mContext);
        nativeAdsmod.setAdSize(AdSize.SMART_BANNER);
        nativeAdsmod.setAdUnitId(SecurityUtil.decrypt("", ""));
        // A new default request is built for each load and kept in the field.
        adRequest = new AdRequest.Builder().build();
        nativeAdsmod.loadAd(adRequest);
    }

    private void inflateAd(NativeBannerAd nativeBannerAd) {
    }

}
