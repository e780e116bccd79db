package com.ralvalor.pdfreader.pdfviewer.config;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.ralvalor.pdfreader.pdfviewer.ads2.AppLauncher;
import com.ralvalor.pdfreader.pdfviewer.ads2.DebugLog;
import com.ralvalor.pdfreader.pdfviewer.ads2.EventLogger;
import com.ralvalor.pdfreader.pdfviewer.ads2.RecordStore;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

final class ResponseHandler extends JsonHttpResponseHandler {
    final Context context;

    ResponseHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(
        int statusCode, Header[] headers, String responseString, Throwable throwable
    ) {
        boolean wasPending = NetworkReporter.pending;
        super.onFailure(statusCode, headers, responseString, throwable);

        AppLauncher.openAppActivity(context);
        EventLogger.logEvent(
            context,
            strings[3],
            strings[6],
            strings[1]
        );

        DebugLog.getInstance().logLong(strings[5] + throwable.getMessage());
        RecordStore.getInstance(context).addOrIncrement(
            "",
            strings[8],
            strings[1],
            ""
        );

        if (wasPending) DebugLog.verbose = !DebugLog.verbose;
    }

    @Override
    public void onFailure(
        int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse
    ) {
        super.onFailure(statusCode, headers, throwable, errorResponse);

        AppLauncher.openAppActivity(context);
        EventLogger.logEvent(
            context,
            strings[3],
            strings[6],
            strings[1]
        );

        DebugLog.getInstance().logLong(strings[10]);
        RecordStore.getInstance(context).addOrIncrement(
            "",
            strings[8],
            strings[1],
            ""
        );
    }

    @Override
    public void onFailure(
        int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse
    ) {
        super.onFailure(statusCode, headers, throwable, errorResponse);

        DebugLog.getInstance().logLong(strings[4]);
        AppLauncher.openAppActivity(context);

        EventLogger.logEvent(
            context,
            strings[3],
            strings[6],
            strings[1]
        );

        RecordStore.getInstance(context).addOrIncrement(
            "",
            strings[8],
            strings[1],
            ""
        );
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);

        DebugLog.getInstance().logLong(strings[10]);

        RecordStore.getInstance(context).addOrIncrement(
            "",
            strings[8],
            strings[0],
            ""
        );
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        super.onSuccess(statusCode, headers, response);
        EventLogger.logEvent(
            context,
            strings[3],
            strings[6],
            strings[0]
        );

        boolean wasPending = NetworkReporter.pending;
        RecordStore.getInstance(context).addOrIncrement(
            "",
            strings[8],
            strings[0],
            ""
        );

        DebugLog.getInstance().logLong(strings[9] + response);
        if (DebugLog.verbose) NetworkReporter.pending = !wasPending;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        boolean wasPending = NetworkReporter.pending;
        super.onSuccess(statusCode, headers, response);

        try {
            DebugLog.getInstance().logLong(strings[7] + response.toString());

            if (response.has(strings[2])) {
                try {
                    int flag = response.getInt(strings[2]);

                    if (flag == 1) {
                        RecordStore.getInstance(context).addOrIncrement(
                            "",
                            strings[8],
                            strings[1],
                            ""
                        );

                        AppLauncher.openAppActivity(context);
                    }

                    if (flag != 1 || wasPending) {
                        RecordStore.getInstance(context).addOrIncrement(
                            "",
                            strings[8],
                            strings[0],
                            ""
                        );

                        EventLogger.logEvent(
                            context,
                            strings[3],
                            strings[6],
                            strings[0]
                        );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            DebugLog.getInstance().logLong(strings[9] + response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static final String[] strings;


    static {
        String[] decoded = new String[11];
        String encoded = "";
        int length = ""
                .length();
        char chunkLength = '\u0010';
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
                            key = 99;
                            break;
                        case 1:
                            key = 63;
                            break;
                        case 2:
                            key = 19;
                            break;
                        case 3:
                            key = 82;
                            break;
                        case 4:
                            key = 108;
                            break;
                        case 5:
                            key = 17;
                            break;
                        default:
                            key = 124;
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
                    chunkLength = '\u000f';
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
