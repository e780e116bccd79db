/*
 * A service whose onBind returns null, so no client can bind to it.
 */
package com.pelveno.abc.pdfreader.viewpdf_filter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FilterService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
