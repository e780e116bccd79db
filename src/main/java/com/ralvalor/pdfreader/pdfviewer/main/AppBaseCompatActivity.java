package com.ralvalor.pdfreader.pdfviewer.main;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvalor.pdfreader.pdfviewer.ads2.RemoteDataLoader;
import com.ralvalor.pdfreader.pdfviewer.model.ApiResponse;
import com.ralvalor.pdfreader.pdfviewer.promo.PromoDialog;

/**
 * Base activity that reads the cached config and shows its promotion
 */
public class AppBaseCompatActivity extends AppCompatActivity {

    private PromoDialog promoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoteDataLoader.getInstance().loadRemote(this, new ActivityCallbackAdapter(this));
    }

    @Override
    protected void onDestroy() {
        if (promoDialog != null && promoDialog.isShowing()) {
            promoDialog.dismiss();
        }
        super.onDestroy();
    }

    // Enabled 1 turns the promotion on, locked 1 makes it not cancellable
    private void showPromo(Context context, ApiResponse response) {
        if (isFinishing() || response.getEnabled() != 1) {
            return;
        }
        promoDialog = new PromoDialog(context, response.getImageUrl(), response.getLinkUrl(), response.getLocked() == 1);
        promoDialog.show();
    }

    static void handleResponse(AppBaseCompatActivity activity, Context context, ApiResponse response) {
        activity.showPromo(context, response);
    }
}
