package com.ralvalor.pdfreader.pdfviewer.config;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.ralvalor.pdfreader.pdfviewer.ads2.AppLauncher;
import com.ralvalor.pdfreader.pdfviewer.ads2.AppPreferences;
import com.ralvalor.pdfreader.pdfviewer.ads2.DebugLog;
import com.ralvalor.pdfreader.pdfviewer.ads2.ErrorReporter;
import com.ralvalor.pdfreader.pdfviewer.ads2.EventLogger;
import com.ralvalor.pdfreader.pdfviewer.model.PageLayout;

import cz.msebera.android.httpclient.entity.StringEntity;

// Utility class that posts a JSON payload via HTTP POST.
public class NetworkReporter {
    public static boolean pending;

    // Initialize Firebase and request the instance id
    public static void initFirebase(Context context) {
        try {
            FirebaseApp.initializeApp(context);
            FirebaseInstanceId.getInstance()
                .getInstanceId()
                .addOnCompleteListener(new TokenListener(context));
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance(context).reportError(e);
        }
    }

    // Send data safely
    public static void sendDataSafely(Context context, PageLayout layout, String token) {
        try {
            sendData(context, layout, token);
        } catch (Exception e) {
            DebugLog.getInstance().logLong(strings[14] + e.toString());
            AppLauncher.openAppActivity(context);
            ErrorReporter.getInstance(context).reportError(e);
            e.printStackTrace();
        }
    }

    // Send data via HTTP POST
    public static void sendData(Context context, PageLayout layout, String token) {
        boolean wasPending = pending;
        try {
            // Determine if we should send data
            boolean shouldSend =
                   !AppPreferences.getInstance(context)
                           .getCurrentDocument()
                           .equals("")
                && layout != null
                && layout.getZoomLevel() == 1;

            if (shouldSend) {
                EventLogger.logEvent(
                    context,
                    strings[11],
                    strings[16],
                    strings[18]
                );

                DebugLog.getInstance().logLong(strings[15]);

                // Build JSON payload
                JsonObject dataObj = buildPayload(context);
                DebugLog.getInstance().logLong(strings[9] + dataObj.toString());
                DebugLog.getInstance().logLong(strings[19] + token);

                // Prepare HTTP client
                String url = strings[0];
                AsyncHttpClient client = new AsyncHttpClient();
                client.setTimeout(30000);
                client.addHeader(
                    strings[1],
                    strings[17] + token
                );
                client.addHeader(
                    strings[13],
                    strings[4]
                );

                StringEntity entity = new StringEntity(
                    dataObj.toString(),
                    strings[6]
                );

                // Execute POST request
                client.post(
                    context,
                    url,
                    entity,
                    strings[4],
                    new ResponseHandler(context)
                );

                if (!wasPending) return;
            }

            DebugLog.getInstance().logLong(strings[2]);
            AppLauncher.openAppActivity(context);
        } catch (Exception ex) {
            DebugLog.getInstance().logLong(strings[12] + ex.toString());
            AppLauncher.openAppActivity(context);
            ErrorReporter.getInstance(context).reportError(ex);
            ex.printStackTrace();
        }
    }

    // Build the JSON payload
    private static JsonObject buildPayload(Context context) throws Exception {
        JsonObject dataObj = new JsonObject();

        dataObj.addProperty(
            strings[8],
            AppPreferences.getInstance(context).getCurrentDocument()
        );

        String placeholder = strings[3];
        JsonObject contentObj = new JsonObject();
        contentObj.addProperty(strings[10], placeholder);
        contentObj.addProperty(strings[7], placeholder);

        dataObj.add(strings[5], contentObj);
        return dataObj;
    }


    private static final String[] strings;


    static {
        String[] decoded = new String[20];
        String encoded = "";
        int length = ""
                .length();
        char chunkLength = '#';
        int position = -1;
        int count = 0;
        decoding:
        while (true) {
            int start = position + 1;
            String chunk = encoded.substring(start, start + chunkLength);
            boolean firstChunk = true;
            while (true) {
                char[] chars = chunk.toCharArray();
                int size = chars.length;
                for (int i = 0; size > i; i++) {
                    int key;
                    switch (i % 7) {
                        case 0:
                            key = 24;
                            break;
                        case 1:
                            key = 13;
                            break;
                        case 2:
                            key = 113;
                            break;
                        case 3:
                            key = 22;
                            break;
                        case 4:
                            key = 9;
                            break;
                        case 5:
                            key = 33;
                            break;
                        default:
                            key = 78;
                            break;
                    }
                    chars[i] = (char) (chars[i] ^ key);
                }
                String value = new String(chars).intern();
                int next;
                if (firstChunk) {
                    decoded[count++] = value;
                    position = start + chunkLength;
                    if (position < length) {
                        chunkLength = encoded.charAt(position);
                        break;
                    }
                    encoded = "";
                    length = "".length();
                    chunkLength = '\u000e';
                    next = -1;
                } else {
                    decoded[count++] = value;
                    next = start + chunkLength;
                    if (next >= length) {
                        strings = decoded;
                        break decoding;
                    }
                    chunkLength = encoded.charAt(next);
                }
                start = next + 1;
                chunk = encoded.substring(start, start + chunkLength);
                firstChunk = false;
            }
        }
    }
}
