/*
 * Wraps the layout_it_gridview_pdf layout so it can attach itself to, and detach itself from, a
 * parent passed through setTag. fromXML inflates and tags the view, openLayout adds it, and
 * closeLayout removes it.
 */
package com.pelveno.abc.pdfreader.view_file;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelveno.abc.pdfreader.R;

public class PDFGridView extends RelativeLayout {

    private Context mContext;
    private ViewGroup mRootView;

    public PDFGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public static PDFGridView fromXML(Context context, ViewGroup root) {
        PDFGridView pdfGridView = (PDFGridView) LayoutInflater.from(context).inflate(R.layout.layout_it_gridview_pdf, null);
        pdfGridView.setTag(root);
        return pdfGridView;
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag instanceof ViewGroup) {
            mRootView = (ViewGroup) tag;
        }
    }


    public void openLayout() {
        // Adds the view only when it is detached and a parent is known, so repeated calls do
        // nothing instead of throwing from addView.
        if (getParent() == null && mRootView != null) {
            mRootView.addView(this);
        }
    }

    public void closeLayout() {
        // removeView does nothing for a view the parent does not hold, so calling this twice is
        // harmless.
        if (mRootView != null) {
            mRootView.removeView(this);
        }
    }

}
