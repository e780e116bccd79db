package com.ralvalor.pdfreader.pdfviewer.a.ads;

/**
 * One entry of the "ads_full" list in the stored ad config: the network ad id, the network type
 * ("admob", "fan" or "iron"), the first and next counters, the param a screen asks for, and whether
 * the entry is shown. SharePreData fills the fields and AdsControl reads them directly.
 */
public class ObjectAdsConfig {
    public String id;
    public String type;
    public int first;
    public int next;
    public String param;
    public boolean is_show;
}
