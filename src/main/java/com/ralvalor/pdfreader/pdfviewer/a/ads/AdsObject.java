/*
 * Base for the ad wrappers, holding the param, id and Context that each subclass constructor
 * assigns directly.
 */
package com.ralvalor.pdfreader.pdfviewer.a.ads;

import android.content.Context;

public class AdsObject {
    public String param;
    public String id;
    public Context context;
}
