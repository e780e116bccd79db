/*
 * A ListView with only the constructor used for XML inflation, with no behaviour of its own.
 */
package com.pelveno.abc.pdfreader.view_file;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewAds extends ListView {

    public ListViewAds(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
