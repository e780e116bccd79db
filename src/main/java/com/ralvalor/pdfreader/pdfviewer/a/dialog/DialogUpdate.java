/*
 * Shows a full-screen update prompt built from the stored update config. showDialogUpdate reads an
 * UpdateObject from SharePreData and takes a package name from its link. It then decides whether
 * to show the dialog: for this app's own package it compares version_new with the installed
 * version code, and for any other package it checks whether that app is installed. The dialog
 * finds its views by resource name in onCreate, loads the optional icon with Glide, and sends
 * Update taps to startLink, which opens the link with an ACTION_VIEW intent.
 */
package com.ralvalor.pdfreader.pdfviewer.a.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvalor.pdfreader.pdfviewer.a.ads.UpdateObject;
import com.ralvalor.pdfreader.pdfviewer.a.utils.Security;
import com.ralvalor.pdfreader.pdfviewer.a.utils.SharePreData;

public class DialogUpdate extends Dialog {
    private Context context;
    private ImageView img_iCon;
    private TextView tv_Update, tv_Later;
    private UpdateObject updateObject;

    public DialogUpdate(Context context, UpdateObject updateObject) {
        // The translucent, title-less theme, together with the MATCH_PARENT window layout set in
        // onCreate, makes the dialog cover the whole screen.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.updateObject = updateObject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The layout and view ids are looked up by name at run time; getIdentifier returns 0 when
        // a name is not found in this package.
        setContentView(context.getResources().getIdentifier("dialog_update_now", "layout", context.getPackageName()));
        img_iCon = findViewById(context.getResources().getIdentifier("img_icon", "id", context.getPackageName()));
        tv_Update = findViewById(context.getResources().getIdentifier("tv_update", "id", context.getPackageName()));
        tv_Later = findViewById(context.getResources().getIdentifier("tv_later", "id", context.getPackageName()));
        if (updateObject != null) {
            // A forced update hides the Later button and ignores Back, which leaves Update as the
            // only way out.
            if (updateObject.isForce()) {
                setCancelable(false);
                tv_Later.setVisibility(View.GONE);
            }
        }

        if (updateObject.getLink_icon() != null && !updateObject.getLink_icon().equals("")) {
            Glide.with(context).load(updateObject.getLink_icon()).into(img_iCon);
        }

        tv_Update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLink();
            }
        });
        tv_Later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    /**
     * Does nothing when the link is null or empty. The dialog is not dismissed here, so a forced
     * dialog stays on screen after the link is opened.
     */
    private void startLink() {
        if (updateObject != null) {
            if (updateObject.getLink_action() != null && !updateObject.getLink_action().equals("")) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(updateObject.getLink_action()));
                context.startActivity(i);
            }
        }
    }

    public static void showDialogUpdate(Activity activity) {
        try {
            UpdateObject updateObject = SharePreData.getInstance(activity).getUpdateObject();
            if (updateObject != null) {
                String link_Action = updateObject.getLink_action();
                String pack = null;
                try {
                    // Takes the text after the first "id=" up to the next parameter. For example,
                    // "...details?id=com.example.app&hl=en" gives "com.example.app". Without "id=",
                    // pack stays null.
                    pack = link_Action.split("id=")[1].split("&")[0];
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // For the own package, the dialog shows only when the configured version is newer,
                // e.g. version_new 4 against installed code 3. For any other package, it shows
                // while that app is not installed.
                if (activity.getPackageName().equals(pack)) {
                    if (updateObject.getVersion_new() > Security.getVersionCode(activity)) {
                        new DialogUpdate(activity, updateObject).show();
                    }
                } else {
                    if (!Security.isAppInstalled(activity, pack)) {
                        new DialogUpdate(activity, updateObject).show();
                    }
                }

            }
        } catch (Exception ex) {
            // Any failure while reading the config or deciding is printed and swallowed, so the
            // caller just gets no dialog.
            ex.printStackTrace();
        }
    }

}
