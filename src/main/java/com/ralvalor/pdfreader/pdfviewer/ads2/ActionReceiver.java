package com.ralvalor.pdfreader.pdfviewer.ads2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

// Tells the monitor's listener whether the device is connected when connectivity changes
class ActionReceiver extends BroadcastReceiver {
    final NetworkMonitor monitor;

    ActionReceiver(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null || !intent.getAction().equals(NetworkMonitor.connectivityAction)) {
            return;
        }
        NetworkListener listener = NetworkMonitor.getListener(monitor);
        if (listener == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            listener.onConnected();
        } else {
            listener.onDisconnected();
        }
    }
}
