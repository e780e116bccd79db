/*
 * Returns the width of the current display in pixels, read from the context's resources, so it
 * reflects the present orientation.
 */
package com.pelveno.abc.pdfreader.utilities;

import android.content.Context;

public class ScreenUtilities {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
