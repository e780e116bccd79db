package com.pelveno.abc.pdfreader;

import android.content.Context;
import android.graphics.Typeface;
import android.media.audiofx.AudioEffect;
import android.util.AttributeSet;
import android.widget.TextView;

public class ViewsTextViewLatoBold extends TextView implements AudioEffect.OnEnableStatusChangeListener{
    public ViewsTextViewLatoBold(Context context) {
        super(context);
        // Every constructor calls initType, so the typeface is set however the view is created or
        // inflated.
        initType(context);
    }

    public ViewsTextViewLatoBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        initType(context);
    }

    public ViewsTextViewLatoBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initType(context);
    }

    public ViewsTextViewLatoBold(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initType(context);
    }

    private void initType(Context context){
        this.setTypeface(Typeface.DEFAULT);
    }


    @Override
    public void onEnableStatusChange(AudioEffect audioEffect, boolean enabled) {
        // Bold while the audio effect is enabled, back to the default typeface when disabled.
        if (enabled){
            setTypeface(Typeface.DEFAULT_BOLD);
        }else{
            setTypeface(Typeface.DEFAULT);
        }
    }
}
