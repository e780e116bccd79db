// Stand-in for Facebook Audience Network (com.facebook.ads.MediaView): the view for a native ad's
// media or icon; here it stays empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {
    public MediaView(Context context) {
        super(context);
    }
}
