// Stand-in for Google Mobile Ads (com.google.android.gms.ads.formats.MediaView, pre-20 API): the view
// that shows a native ad's media; here it stays empty.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
