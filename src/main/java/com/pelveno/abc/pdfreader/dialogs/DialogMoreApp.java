/*
 * A titleless, cancelable dialog that shows a supplied list of MoreAppModel items in a ListView
 * through AdapterMoreApp, or shows an empty-state text when the list is null or empty. The list
 * and context are stored at construction and used only once onCreate has inflated the layout.
 */
package com.pelveno.abc.pdfreader.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.pelveno.abc.pdfreader.R;
import com.pelveno.abc.pdfreader.adapters.AdapterMoreApp;
import com.pelveno.abc.pdfreader.customview.TextViewLatoRegular;
import com.pelveno.abc.pdfreader.pojo.MoreAppModel;

import java.util.ArrayList;

public class DialogMoreApp extends Dialog {

    private TextViewLatoRegular txtNodata;
    private ListView lvMoreapp;
    private AdapterMoreApp adapterMoreApp;
    private Context mContext;
    ArrayList<MoreAppModel> listMoreApp;

    public DialogMoreApp(Context context, ArrayList<MoreAppModel> moreApps) {
        super(context);
        listMoreApp = moreApps;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_moreapp);
        setCancelable(true);

        // The layout must declare txtNodata as a TextViewLatoRegular, or this assignment throws.
        txtNodata = findViewById(R.id.txtNodata);
        initView();
    }

    private void initView() {
        lvMoreapp = findViewById(R.id.lvMoreapp);

        // For a null or empty list the adapter stays null, so setAdapter below gives the list view
        // no adapter and only the empty-state text is seen.
        if (listMoreApp != null && listMoreApp.size() > 0) {
            txtNodata.setVisibility(View.GONE);
            adapterMoreApp = new AdapterMoreApp(mContext, listMoreApp);
        } else {
            txtNodata.setVisibility(View.VISIBLE);
        }
        lvMoreapp.setAdapter(adapterMoreApp);

    }
}
