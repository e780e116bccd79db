/*
 * A subclass of ExpandableSearchView that adds only the XML constructor.
 */
package com.pelveno.abc.pdfreader.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SearchEditText extends ExpandableSearchView {

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
