/*
 * A one-line network check that returns whatever AdsUtil.isNetworkAvailable reports for the
 * context.
 */
package com.pelveno.abc.pdfreader.receiver;

import android.content.Context;

import com.pelveno.abc.pdfreader.utilities.AdsUtil;

public class ConectInternetReceiver {

    public static boolean isConnected(Context context) {
        return AdsUtil.isNetworkAvailable(context);
    }
}
