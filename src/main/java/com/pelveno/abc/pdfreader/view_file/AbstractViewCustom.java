/*
 * An abstract RelativeLayout base that keeps the Context it was built with and is constructed from
 * XML through the two-argument constructor.
 */
package com.pelveno.abc.pdfreader.view_file;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public abstract class AbstractViewCustom extends RelativeLayout {
    private Context mContext;
    private ViewGroup mRootView;

    public AbstractViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }
}
