package com.pelveno.abc.pdfreader.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.pelveno.abc.pdfreader.view_file.SearchViewAnimation;

/**
 * The expanding search box of SearchViewAnimation, reporting each change of the typed text as a
 * search action.
 */
public class ExpandableSearchView extends SearchViewAnimation {

    public ExpandableSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing null clears the text-change listener of SearchViewAnimation, so no search actions
     * are reported.
     */
    public void setOnSearchActionListener(final OnSearchActionListener onSearchActionListener) {
        if (onSearchActionListener == null) {
            setOnTextChangeSearchViewCustom(null);
            return;
        }
        // Each text change is passed on unchanged as the query; nothing is debounced or trimmed.
        setOnTextChangeSearchViewCustom(new OnTextChangeSearchViewCustom() {
            @Override
            public void onTextChanged(CharSequence text) {
                onSearchActionListener.onSearchAction(text);
            }
        });
    }

    public interface OnSearchActionListener {
        void onSearchAction(CharSequence query);
    }
}
