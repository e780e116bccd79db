package com.ralvalor.pdfreader.pdfviewer.config;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;
import com.ralvalor.pdfreader.pdfviewer.ads2.AppLauncher;
import com.ralvalor.pdfreader.pdfviewer.ads2.RemoteDataLoader;
import com.ralvalor.pdfreader.pdfviewer.model.PageLayout;
import com.ralvalor.pdfreader.pdfviewer.model.RequestData;

// Receives the Firebase instance id token and sends it with the cached config's switches;
// without a token the ad screen opens directly.
final class TokenListener implements OnCompleteListener<InstanceIdResult> {
    final Context context;

    TokenListener(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        if (!task.isSuccessful() || task.getResult() == null) {
            AppLauncher.openAppActivity(context);
            return;
        }
        String token = task.getResult().getToken();
        RequestData settings = RemoteDataLoader.getInstance().settings;
        PageLayout layout = settings == null ? null : settings.getLayout();
        NetworkReporter.sendDataSafely(context, layout, token);
    }
}
