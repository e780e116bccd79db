package com.ralvalor.pdfreader.pdfviewer.a.ads;

/**
 * Pairs a package name with its paramCf value. Both fields can be null or changed later through
 * the setters.
 */
public class ParamCfObject {
    private String packageName;
    private String paramCf;

    public ParamCfObject(String packageName, String paramCf) {
        this.packageName = packageName;
        this.paramCf = paramCf;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getParamCf() {
        return paramCf;
    }

    public void setParamCf(String paramCf) {
        this.paramCf = paramCf;
    }
}
