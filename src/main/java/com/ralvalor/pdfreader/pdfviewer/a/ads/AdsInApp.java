/*
 * Holds a list of ObjectAdsConfig entries and an iron_id string, with a getter and setter for
 * each.
 */
package com.ralvalor.pdfreader.pdfviewer.a.ads;

import java.util.ArrayList;

public class AdsInApp {
    /**
     * Starts as an empty list rather than null, and the getter returns this same list, not a copy.
     */
    private ArrayList<ObjectAdsConfig> objectAdsConfigs = new ArrayList<>();
    private String iron_id;

    public ArrayList<ObjectAdsConfig> getObjectAdsConfigs() {
        return objectAdsConfigs;
    }

    public void setObjectAdsConfigs(ArrayList<ObjectAdsConfig> objectAdsConfigs) {
        this.objectAdsConfigs = objectAdsConfigs;
    }

    public String getIron_id() {
        return iron_id;
    }

    public void setIron_id(String iron_id) {
        this.iron_id = iron_id;
    }
}
