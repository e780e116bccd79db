/*
 * A title-less dialog that shows a spinner and a changeable line of text. A touch outside never
 * dismisses it, and Back dismisses it only after setBackPressed(true).
 */
package com.pelveno.abc.pdfreader.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.pelveno.abc.pdfreader.R;

/**
 * Loading dialog with a spinner and a text. Back dismisses it only after setBackPressed(true).
 */
public class DialogLoadingStart extends Dialog {
    private TextView tvDialogLoadingStartContent;
    /**
     * False by default, so a new dialog ignores Back until setBackPressed(true) is called.
     */
    private boolean isBackPressed = false;

    public DialogLoadingStart(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading_start);
        // Without this a tap outside the dialog would dismiss it.
        setCanceledOnTouchOutside(false);
        tvDialogLoadingStartContent = findViewById(R.id.tv_dialog_loading_start__content);
    }

    public void setContentText(String text) {
        tvDialogLoadingStartContent.setText(text);
    }

    public void setBackPressed(boolean isBackPressed) {
        this.isBackPressed = isBackPressed;
    }

    @Override
    public void onBackPressed() {
        // When the flag is false, Back is swallowed entirely, because the default cancel runs only
        // through super.
        if (isBackPressed) {
            super.onBackPressed();
        }
    }
}
