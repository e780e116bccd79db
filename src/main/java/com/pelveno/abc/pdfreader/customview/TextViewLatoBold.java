/*
 * A TextView whose four constructors, including the style-resource form, each finish by calling
 * initType, so instances built in code and instances inflated from XML both use the bundled bold
 * font.
 */
package com.pelveno.abc.pdfreader.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewLatoBold extends TextView {

	public TextViewLatoBold(Context context) {
		super(context);
		initType(context);
	}

	public TextViewLatoBold(Context context, AttributeSet attrs) {
		super(context, attrs);
		initType(context);
	}

	public TextViewLatoBold(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initType(context);

	}

	public TextViewLatoBold(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initType(context);
	}

	private void initType(Context context) {
		// Builds a new Typeface from the assets for every instance, using getContext() rather than
		// the passed argument.
		setTypeface(Typeface.createFromAsset(getContext().getAssets(), "mybold.OTF"));
	}
}
