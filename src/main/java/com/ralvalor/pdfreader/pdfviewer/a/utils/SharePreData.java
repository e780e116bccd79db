/*
 * Stores the ad, banner and update configs as strings in one private SharedPreferences file and
 * parses them back into AdsInApp, BannerObject and UpdateObject. Each value sits under a key made
 * by Security.encrypt from a fixed name plus ENCODE and the package name, so a getter and its
 * setter must use the same name to meet. Setters write with apply, which saves in the background.
 * The banner and update parsers return null when the stored text is empty, invalid JSON or missing
 * a required field; the ad parser returns null for empty or unreadable text.
 */
package com.ralvalor.pdfreader.pdfviewer.a.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvalor.pdfreader.pdfviewer.a.ads.AdsInApp;
import com.ralvalor.pdfreader.pdfviewer.a.ads.BannerObject;
import com.ralvalor.pdfreader.pdfviewer.a.ads.ObjectAdsConfig;
import com.ralvalor.pdfreader.pdfviewer.a.ads.UpdateObject;
import com.ralvalor.pdfreader.pdfviewer.a.log.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharePreData {
    /**
     * The single shared instance made by getInstance; it keeps the Context given on the first
     * call.
     */
    private static SharePreData sharePreData;
    private static String NAME_SP = "name_share";
    public static String ENCODE = "ads_in_app";
    private Context context;


    /**
     * Creates the instance on first use and returns that same one afterwards, so context arguments
     * on later calls are ignored.
     */
    public static SharePreData getInstance(Context context) {
        if (sharePreData == null) {
            sharePreData = new SharePreData(context);
        }
        return sharePreData;
    }

    public SharePreData(Context context) {
        this.context = context;
    }

    public boolean getShowAdsNow() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME_SP, Context.MODE_PRIVATE);
        // Gives false until setShowAdsNow has stored a value.
        return sharedPreferences.getBoolean(Security.encrypt("show_ads_now", ENCODE + context.getPackageName()), false);
    }

    public void setShowAdsNow(boolean is_show) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME_SP, Context.MODE_PRIVATE).edit();
        editor.putBoolean(Security.encrypt("show_ads_now", ENCODE + context.getPackageName()), is_show);
        LogUtils.d("setShowAdsNow :" + is_show);
        editor.apply();
    }


    public String getDataAdsInAppConfig() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME_SP, Context.MODE_PRIVATE);
        // Gives an empty string when nothing is stored, which getAdsInApp treats as no config.
        return sharedPreferences.getString(Security.encrypt("data_cf_ads_inapp", ENCODE + context.getPackageName()), "");
    }

    public void setDataAdsInAppConfig(String cf) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME_SP, Context.MODE_PRIVATE).edit();
        editor.putString(Security.encrypt("data_cf_ads_inapp", ENCODE + context.getPackageName()), cf);
        LogUtils.d("setDataAdsInAppConfig :" + cf);
        editor.apply();
    }

    /**
     * Builds an AdsInApp from stored JSON of the shape {"ads_full":[...],"iron_id":"..."}. It
     * returns null when nothing is stored or the JSON can't be read. A missing "ads_full" or
     * "iron_id" just leaves that part unset.
     */
    public AdsInApp getAdsInApp() {
        try {
            String cf = getDataAdsInAppConfig();
            if (!cf.equals("")) {
                AdsInApp adsInApp = new AdsInApp();
                JSONObject jsonObject = new JSONObject(cf);
                if (jsonObject.has("ads_full")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("ads_full");
                    ArrayList<ObjectAdsConfig> objectAdsConfigs = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonAdsFull = jsonArray.getJSONObject(i);
                        ObjectAdsConfig objectAdsConfig = new ObjectAdsConfig();
                        // The nested checks add an entry only when all six of id, type, first,
                        // next, param and is_show are present. An entry missing any one of them is
                        // skipped, and the rest of the array is still read.
                        if (jsonAdsFull.has("id")) {
                            objectAdsConfig.id = jsonAdsFull.getString("id");
                            if (jsonAdsFull.has("type")) {
                                objectAdsConfig.type = jsonAdsFull.getString("type");
                                if (jsonAdsFull.has("first")) {
                                    objectAdsConfig.first = jsonAdsFull.getInt("first");
                                    if (jsonAdsFull.has("next")) {
                                        objectAdsConfig.next = jsonAdsFull.getInt("next");
                                        if (jsonAdsFull.has("param")) {
                                            objectAdsConfig.param = jsonAdsFull.getString("param");
                                            if (jsonAdsFull.has("is_show")) {
                                                objectAdsConfig.is_show = jsonAdsFull.getBoolean("is_show");
                                                objectAdsConfigs.add(objectAdsConfig);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    adsInApp.setObjectAdsConfigs(objectAdsConfigs);
                }
                if (jsonObject.has("iron_id")) {
                    adsInApp.setIron_id(jsonObject.getString("iron_id"));
                }
                return adsInApp;

            }
        } catch (JSONException e) {
            // A value that can't be read as the expected type, such as non-numeric text in
            // "first", or an array element that is not an object, lands here and drops the whole
            // config, not just that entry.
            e.printStackTrace();
        }
        return null;
    }

    //{
    //    "id": "id admob",
    //    "type": "admob | fan | iron",
    //    "is_show": true
    //}
    public String getDataConfigBanner() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME_SP, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Security.encrypt("data_cf_banner", ENCODE + context.getPackageName()), "");
    }

    public void setDataAdsInAppBanner(String cf) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME_SP, Context.MODE_PRIVATE).edit();
        editor.putString(Security.encrypt("data_cf_banner", ENCODE + context.getPackageName()), cf);
        LogUtils.d("setDataAdsInAppBanner :" + cf);
        editor.apply();
    }

    public BannerObject getBannerObject() {
        try {
            String banner = getDataConfigBanner();
            // With nothing stored the text is empty, which is not valid JSON, so this throws and
            // the method returns null.
            JSONObject jsonObject = new JSONObject(banner);
            BannerObject bannerObject = new BannerObject();
            // id, type and is_show must all be present; if any one is missing, the method falls
            // through to null.
            if (jsonObject.has("id")) {
                bannerObject.setId(jsonObject.getString("id"));
                if (jsonObject.has("type")) {
                    bannerObject.setType(jsonObject.getString("type"));
                    if (jsonObject.has("is_show")) {
                        bannerObject.setIs_show(jsonObject.getBoolean("is_show"));
                        return bannerObject;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //{
    //    "link_action": "...",
    //    "link_icon": "...",
    //    "force": false,
    //    "version_new": 4
    //}
    public String getDataConfigUpdate() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME_SP, Context.MODE_PRIVATE);
        return sharedPreferences.getString(Security.encrypt("data_cf_update", ENCODE + context.getPackageName()), "");
    }

    public void setDataConfigUpdate(String update_cf) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME_SP, Context.MODE_PRIVATE).edit();
        editor.putString(Security.encrypt("data_cf_update", ENCODE + context.getPackageName()), update_cf);
        LogUtils.d("setDataConfigUpdate :" + update_cf);
        editor.apply();
    }

    /**
     * Needs link_action, link_icon, force and version_new all present, as in the shape shown
     * above. Empty storage or any missing field gives null, which showDialogUpdate treats as no
     * update to offer.
     */
    public UpdateObject getUpdateObject() {
        try {
            String update = getDataConfigUpdate();
            JSONObject jsonObject = new JSONObject(update);
            UpdateObject updateObject = new UpdateObject();
            if (jsonObject.has("link_action")) {
                updateObject.setLink_action(jsonObject.getString("link_action"));

                if (jsonObject.has("link_icon")) {
                    updateObject.setLink_icon(jsonObject.getString("link_icon"));
                    if (jsonObject.has("force")) {
                        updateObject.setForce(jsonObject.getBoolean("force"));
                        if (jsonObject.has("version_new")) {
                            updateObject.setVersion_new(jsonObject.getInt("version_new"));
                            return updateObject;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
