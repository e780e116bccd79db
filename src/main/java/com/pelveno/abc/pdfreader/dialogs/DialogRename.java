/*
 * A titleless, cancelable dialog for entering a new name, optionally prefilled through the
 * constructor. onCreate inflates the layout, and findViews focuses the text field, forces the soft
 * keyboard open and adds a length check on the OK button. It also wires OK to pass the text to the
 * optional OnUpdateRename listener before dismissing.
 */
package com.pelveno.abc.pdfreader.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveno.abc.pdfreader.R;

public class DialogRename extends Dialog {

    private TextView txtRename;
    private EditText edtRename;
    private OnUpdateRename onUpdateRename;
    private Button btn_dialog_rename_OK;
    Context mContext;
    String name;
    private LinearLayout lnlDialogRename;

    public DialogRename(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Both constructors set mContext, which findViews needs for the keyboard service.
     */
    public DialogRename(Context context, String name) {
        super(context);
        mContext = context;
        this.name = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setContentView(R.layout.custom_dialog_rename);

        findViews();
    }

    public void findViews() {
        txtRename = findViewById(R.id.txt_dialog_rename);
        edtRename = findViewById(R.id.edt_dialog_rename);
        edtRename.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which the OK handler
        // does through hideSoftKeyboard when a listener is set.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
        lnlDialogRename = findViewById(R.id.lnl_dialog_rename);
        btn_dialog_rename_OK = findViewById(R.id.btn_dialog_rename_OK);
        if (name != null) {
            edtRename.setText(name);
            // Puts the cursor four characters from the end; for example, a 10-character name
            // leaves it at index 6.
            edtRename.setSelection(name.length()-4);
        }

        // Added after the prefill, so setText above does not trigger it, and the OK button keeps
        // its layout state until the first edit.
        edtRename.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // OK is enabled only at five or more characters: 4 characters disables it and 5
                // enables it.
                if (s.length() < 5) {
                    btn_dialog_rename_OK.setEnabled(false);
                } else {
                    btn_dialog_rename_OK.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        btn_dialog_rename_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden only when a listener is set, but dismiss runs in every
                // case.
                if (onUpdateRename != null) {
                    onUpdateRename.onUpdateName(edtRename.getText().toString());
                    hideSoftKeyboard(edtRename);
                }
                dismiss();
            }
        });
    }

    public interface OnUpdateRename {
        public void onUpdateName(String name);
    }

    public void setOnUpdateRename(OnUpdateRename onUpdateRename) {
        this.onUpdateRename = onUpdateRename;
    }

    protected void hideSoftKeyboard(EditText input) {
        // Switches the field to TYPE_NULL, making it non-editable, then hides the keyboard
        // attached to the field's window token.
        input.setInputType(InputType.TYPE_NULL);
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }
}
