/*
 * Stand-in for com.willy.ratingbar.RotationRatingBar of the SimpleRatingBar library (not served by
 * any Maven repository): the XML-inflatable star bar; draws as BaseRatingBar, without the animation.
 */
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class RotationRatingBar extends BaseRatingBar {

    public RotationRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
