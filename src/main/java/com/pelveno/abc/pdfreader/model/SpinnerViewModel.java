/*
 * Mutable holder for a title string and an on/off flag, set by the constructor and changed through
 * the setters.
 */
package com.pelveno.abc.pdfreader.model;

public class SpinnerViewModel {
    private String mTitle;
    private boolean mIsOn;

    public SpinnerViewModel(String mTitlle, boolean isOn) {
        this.mTitle = mTitlle;
        this.mIsOn = isOn;
    }

    public String getmTitle() {
        return mTitle;
    }

    /**
     * setmTitlle writes the same mTitle field that getmTitle reads.
     */
    public void setmTitlle(String mTitlle) {
        this.mTitle = mTitlle;
    }

    public boolean ismIsOn() {
        return mIsOn;
    }

    public void setmIsOn(boolean mIsOn) {
        this.mIsOn = mIsOn;
    }
}
