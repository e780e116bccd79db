/*
 * Holds one set of ad settings as plain mutable fields: network names for a banner and two native
 * slots, their ad-unit ids, a banner size and a package name, along with device and app details.
 * PageLayout keeps a list of these, and the getters shown are how other code reads them back.
 * Nothing here checks, trims or converts a value.
 */
package com.ralvalor.pdfreader.pdfviewer.model;

/**
 * One entry of the ad waterfall read from the config: the networks to ask, the ad-unit ids and the banner size
 */
public class DeviceInfo {
    /**
     * Every String field starts as an empty string, so a getter returns "" rather than null for a
     * value never set; a setter given null stores null.
     */
    private String deviceId = "";
    private String bannerNetwork = "";
    private String nativeNetwork = "";
    private String secondNativeNetwork = "";
    private String packageName = "";
    private String deviceModel = "";
    private String adUnitId = "";
    private String bannerSize = "";
    private String nativeAdUnitId = "";
    private String secondNativeAdUnitId = "";
    private String appVersion = "";
    /**
     * The ints default to 0 and premium to false when no setter is called.
     */
    private int screenWidth;
    private int screenHeight;
    private boolean premium;
    private String language = "";

    /**
     * Replaces deviceId with the given value as is; like the setters, it neither checks for null
     * nor rejects an empty string.
     */
    public void assignDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getBannerNetwork() {
        return bannerNetwork;
    }

    public void setBannerNetwork(String bannerNetwork) {
        this.bannerNetwork = bannerNetwork;
    }

    public String getNativeNetwork() {
        return nativeNetwork;
    }

    public void setNativeNetwork(String nativeNetwork) {
        this.nativeNetwork = nativeNetwork;
    }

    public String getSecondNativeNetwork() {
        return secondNativeNetwork;
    }

    public void setSecondNativeNetwork(String secondNativeNetwork) {
        this.secondNativeNetwork = secondNativeNetwork;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getBannerSize() {
        return bannerSize;
    }

    public void setBannerSize(String bannerSize) {
        this.bannerSize = bannerSize;
    }

    public String getNativeAdUnitId() {
        return nativeAdUnitId;
    }

    public void setNativeAdUnitId(String nativeAdUnitId) {
        this.nativeAdUnitId = nativeAdUnitId;
    }

    public String getSecondNativeAdUnitId() {
        return secondNativeAdUnitId;
    }

    public void setSecondNativeAdUnitId(String secondNativeAdUnitId) {
        this.secondNativeAdUnitId = secondNativeAdUnitId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
