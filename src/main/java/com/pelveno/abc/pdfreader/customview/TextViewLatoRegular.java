/*
 * A TextView whose three constructors each call initType, so instances built in code or inflated
 * from XML render in the bundled regular font.
 */
package com.pelveno.abc.pdfreader.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewLatoRegular extends TextView {
	public TextViewLatoRegular(Context context) {
		super(context);
		initType(context);
	}

	public TextViewLatoRegular(Context context, AttributeSet attrs) {
		super(context, attrs);
		initType(context);
	}

	public TextViewLatoRegular(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initType(context);
	}

	private void initType(Context context) {
		// Creates a new Typeface from the app assets for each instance.
		setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Lato-Regular.ttf"));
	}
}
