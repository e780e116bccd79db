package com.pelveno.abc.pdfreader;

import android.view.KeyEvent;

/**
 * Callback taking a key code and its KeyEvent, returning a boolean result.
 */
public interface OnKeyDownListenner {
    boolean onKeyDownProgress(int keyCode, KeyEvent event);
}
