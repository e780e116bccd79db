/*
 * A callback that is passed true or false to say whether a service is running.
 */
package com.pelveno.abc.pdfreader.viewpdf_filter.view_callback;

public interface ServiceStateChangeListener {
    void onServiceStateChange(boolean isServiceRunning);
}
