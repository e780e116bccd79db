package com.ralvalor.pdfreader.pdfviewer.a.ads;

/**
 * Pairs an activity class name with its paramCf value. Both fields can be null or changed later through
 * the setters.
 */
public class ParamCfObject {
    private String activityName;
    private String paramCf;

    public ParamCfObject(String activityName, String paramCf) {
        this.activityName = activityName;
        this.paramCf = paramCf;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getParamCf() {
        return paramCf;
    }

    public void setParamCf(String paramCf) {
        this.paramCf = paramCf;
    }
}
