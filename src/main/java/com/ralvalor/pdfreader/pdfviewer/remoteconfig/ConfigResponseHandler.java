package com.ralvalor.pdfreader.pdfviewer.remoteconfig;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.ralvalor.pdfreader.pdfviewer.ads2.AppPreferences;
import com.ralvalor.pdfreader.pdfviewer.ads2.CommonUtils;
import com.ralvalor.pdfreader.pdfviewer.ads2.DebugLog;
import com.ralvalor.pdfreader.pdfviewer.ads2.EventLogger;
import com.ralvalor.pdfreader.pdfviewer.ads2.RecordStore;
import com.ralvalor.pdfreader.pdfviewer.ads2.RemoteDataLoader;
import com.ralvalor.pdfreader.pdfviewer.model.Category;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handle the data received from http server
 *
 */
final class ConfigResponseHandler extends JsonHttpResponseHandler
{
    final Context context;
    final ArrayList<Category> items;

    ConfigResponseHandler (Context context, ArrayList<Category> items)
    {
        super();

        this.context = context;
        this.items = items;
    }

    @Override
    public void onFailure (
            int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
    {
        super.onFailure(statusCode, headers, throwable, errorResponse);

        try
        {
            EventLogger.logEvent(context, sStrings[11], sStrings[9], sStrings[10]);
            DebugLog.getInstance().logLong(sStrings[1] + throwable.getMessage());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSuccess (int statusCode, Header[] headers, JSONObject response)
    {
        super.onSuccess(statusCode, headers, response);
        try {
            EventLogger.logEvent(context, sStrings[11], sStrings[9], sStrings[0]);
            RecordStore.getInstance(context).mergeEntries(items);

            if (AppPreferences.getInstance(context).getFirstConfigTime() == 0)
            {
                AppPreferences.getInstance(context).setFirstConfigTime(CommonUtils.currentTimeSeconds());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        try {
            AppPreferences.getInstance(context).setLastConfigTime(CommonUtils.currentTimeSeconds());
            String androidId = CommonUtils.getAndroidId(context);
            String keyAndroidId = androidId + sStrings[4] + context.getPackageName();
            String keyHex = CommonUtils.hexDigest(keyAndroidId);
            String decryptKey = keyHex.substring(0, 6);
            String data = response.getString(sStrings[2]);

            String configStr = CommonUtils.decrypt(data, decryptKey);
            JSONObject configJson = new JSONObject(configStr);
            DebugLog.getInstance().logLong(sStrings[6] + configJson.toString());
            AppPreferences.getInstance(context).setConfigJson(configJson.toString());
            RemoteDataLoader.getInstance().settings = null;

            if (!configJson.has(sStrings[12]))
                return;

            JSONObject appdetails = configJson.getJSONObject(sStrings[12]);

            if (!appdetails.has(sStrings[3]))
                return;

            JSONArray list = new JSONArray();
            JSONArray entries = appdetails.getJSONArray(sStrings[3]);

            String storedJson = AppPreferences.getInstance(context).getRecordsJson();
            ArrayList<Category> storedEntries = RemoteDataLoader.getInstance().parseEntries(storedJson);

            for (int i = 0; entries.length() > i; i++)
            {
                JSONObject item = entries.getJSONObject(i);
                boolean match = false;

                for (Category category : storedEntries)
                {
                    String key = item.getString(sStrings[8]);
                    String name = item.getString(sStrings[5]);

                    if (category.getCategoryKey().equalsIgnoreCase(key)
                            && category.getCategoryName().equalsIgnoreCase(name))
                    {
                        match = true;
                        item.put(sStrings[7], category.getSortOrder());
                    }

                    if (match)
                        break;
                }

                // Every entry is kept; matching ones carry the stored sort order
                list.put(item);
            }

            AppPreferences.getInstance(context).setRecordsJson(list.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static final String[] sStrings;

    // Decodes the obfuscated string table
    static {
        String[] decodedStrings = new String[13];
        String source = "";
        int sourceLength = "".length();
        char chunkLength = '\u0016';
        int end = -1;
        int index = 0;
        decoding:
        while (true) {
            int start = end + 1;
            String chunk = source.substring(start, start + chunkLength);
            int pass = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                for (int pos = 0; charCount > pos; pos++) {
                    char ch = chars[pos];
                    int slot = pos % 7;
                    chars[pos] = (char) (ch ^
                            (slot != 0 ?
                            slot != 1 ?
                            slot != 2 ?
                            slot != 3 ?
                            slot != 4 ?
                            slot != 5 ? 93 : 85 : 109 : 63 : 76 : 85 : 67));
                }
                String decoded = new String(chars).intern();
                int next;
                if (pass != 0) {
                    int nextIndex = index + 1;
                    decodedStrings[index] = decoded;
                    end = start + chunkLength;
                    if (end < sourceLength) {
                        chunkLength = source.charAt(end);
                        index = nextIndex;
                        break;
                    }
                    source = "";
                    sourceLength = "".length();
                    chunkLength = '\u0006';
                    index = nextIndex;
                    next = -1;
                } else {
                    int nextIndex = index + 1;
                    decodedStrings[index] = decoded;
                    next = start + chunkLength;
                    if (next >= sourceLength) {
                        break decoding;
                    }
                    chunkLength = source.charAt(next);
                    index = nextIndex;
                }
                start = next + 1;
                chunk = source.substring(start, start + chunkLength);
                pass = 0;
            }
        }
        sStrings = decodedStrings;
    }
}
