package com.ralvalor.pdfreader.pdfviewer.remoteconfig;

import android.content.Context;

import com.flurry.android.FlurryConfig;
import com.flurry.android.FlurryConfigListener;
import com.ralvalor.pdfreader.pdfviewer.ads2.AppPreferences;
import com.ralvalor.pdfreader.pdfviewer.ads2.CommonUtils;
import com.ralvalor.pdfreader.pdfviewer.ads2.DebugLog;

import org.json.JSONObject;

/**
 * Handle the callbacks of the Flurry remote config
 *
 */
final class FlurryConfigHandler implements FlurryConfigListener
{
    final Context context;
    final FlurryConfig config;

    FlurryConfigHandler (Context context, FlurryConfig config)
    {
        this.context = context;
        this.config = config;
    }

    @Override
    public void onActivateComplete (boolean isCache)
    {
        boolean flag = ConfigState.flag;
        DebugLog.getInstance().logLong(sStrings[4]);
        try
        {
            AppPreferences.getInstance(context).setFlurryActivateTime(CommonUtils.currentTimeSeconds());

            String luckyNumber = config.getString(sStrings[12], sStrings[0]);
            String appDetails = config.getString(sStrings[3], sStrings[0]);

            appDetails = luckyNumber.equals(sStrings[0]) ? appDetails : appDetails;
            if (!appDetails.equals(sStrings[0])) {
                appDetails = CommonUtils.decrypt(appDetails, sStrings[8]);
                JSONObject details = new JSONObject(appDetails);

                if (details.has(sStrings[6])) {
                    String document_title = details.getString(sStrings[6]);
                    AppPreferences.getInstance(context).setDocumentTitle(document_title);
                    DebugLog.getInstance().logLong(sStrings[1] + document_title);
                }
                if (details.has(sStrings[2])) {
                    int page_orientation = details.getInt(sStrings[2]);
                    AppPreferences.getInstance(context).setPageOrientation(page_orientation);
                }
                if (details.has(sStrings[9])) {
                    int page_scale = details.getInt(sStrings[9]);
                    AppPreferences.getInstance(context).setPageScale(page_scale);
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        String accountName = config.getString(sStrings[7], sStrings[0]);

        if (!accountName.equals(sStrings[0]))
        {
            AppPreferences.getInstance(context).setAccountName(accountName);
        }
        if (flag)
        {
            DebugLog.verbose = !DebugLog.verbose;
        }
    }

    @Override
    public void onFetchError (boolean isCache)
    {
        DebugLog.getInstance().logLong(sStrings[11]);
    }

    @Override
    public void onFetchNoChange ()
    {
        DebugLog.getInstance().logLong(sStrings [5]);
    }

    @Override
    public void onFetchSuccess ()
    {
        boolean flag = ConfigState.flag;
        DebugLog.getInstance().logLong(sStrings[10]);
        config.activateConfig();
        if (DebugLog.verbose)
            ConfigState.flag = !flag;
    }

    private static final String[] sStrings;

    // Decodes the obfuscated string table
    static {
        String[] decodedStrings = new String[13];
        String source = "";
        int sourceLength = "".length();
        int end = -1;
        char chunkLength = '\u0002';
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
                            slot != 5 ? 68 : 5 : 117 : 124 : 46 : 37 : 23));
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
                    index = nextIndex;
                    next = -1;
                    chunkLength = '\u0019';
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
