/*
 * An immutable holder of four strings for one listed app: icon, name, package name and URL, all
 * set at construction and read through getters.
 */
package com.pelveno.abc.pdfreader.pojo;

public class MoreAppModel {
    private String icon;
    private String name;
    private String packageName;
    private String URL;

    public MoreAppModel(String icon, String name, String packageName, String URL) {
        this.icon = icon;
        this.name = name;
        this.packageName = packageName;
        this.URL = URL;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getURL() {
        return URL;
    }
}
