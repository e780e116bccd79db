/*
 * Opens a package's store page, first through the market: scheme and then through the web page if
 * no app handles that; it also opens an email app with a prefilled subject and body.
 */
package com.pelveno.abc.pdfreader.utilities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class WebUtilities {

    public static void goToGooglePlay(Context context, String packageName) {
        try {
            // The market: URI is tried first; ActivityNotFoundException means no app on the device
            // handles that scheme.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // This second startActivity is not wrapped in a try, so if nothing handles the web
            // link either, the exception reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void sendFeedBack(Context context, String email, String text) {
        // With ACTION_SENDTO and a mailto: URI, only email apps are offered as targets.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        // The subject is "Feedback: " followed by the app's label.
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + context.getApplicationInfo().loadLabel(context.getPackageManager()));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No email app found", Toast.LENGTH_SHORT).show();
        }
    }
}
