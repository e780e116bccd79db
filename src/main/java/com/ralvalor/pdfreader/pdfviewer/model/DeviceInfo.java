package com.ralvalor.pdfreader.pdfviewer.model;

/**
 * One entry of the ad waterfall read from the config: the networks to ask, the ad-unit ids and the banner size
 */
public class DeviceInfo {
    private String deviceId = "";
    private String country = "";
    private String timezone = "";
    private String networkType = "";
    private String packageName = "";
    private String deviceModel = "";
    private String carrier = "";
    private String reportType = "";
    private String installer = "";
    private String buildId = "";
    private String appVersion = "";
    private int screenWidth;
    private int screenHeight;
    private boolean premium;
    private String language = "";

    public void assignDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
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

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getInstaller() {
        return installer;
    }

    public void setInstaller(String installer) {
        this.installer = installer;
    }

    public String getBuildId() {
        return buildId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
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
