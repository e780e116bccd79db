/*
 * SeekBar whose touch handling passes through a flag. When isTouchEnabled is false, onTouchEvent
 * returns false without calling the superclass, so the bar ignores the gesture; the flag starts
 * true and nothing in this class changes it. The four constructors only pass their arguments to
 * SeekBar.
 */
package com.pelveno.abc.pdfreader.view_file;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class SeekbarConflict extends SeekBar {
    private boolean isTouchEnabled = true;

    public SeekbarConflict(Context context) {
        super(context);
    }

    public SeekbarConflict(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekbarConflict(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeekbarConflict(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isTouchEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Plain delegation; dispatching still reaches the onTouchEvent override above.
        return super.dispatchTouchEvent(ev);
    }
}
