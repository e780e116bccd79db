/*
 * Starts the Flurry agent with a key built once in the static initializer, then registers a
 * FlurryConfigHandler and requests the remote config, so results arrive later through that
 * handler's callbacks. Any exception during setup is printed and swallowed, so the caller never
 * sees it.
 */
package com.ralvalor.pdfreader.pdfviewer.remoteconfig;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;

/**
 * Starts Flurry and fetches its remote config
 *
 */
public class AnalyticsInitializer
{
    private static final String apiKey;

    public static void initFlurry(Context context)
    {
        try
        {
            new FlurryAgent.Builder()
                    .build(context, apiKey);
            FlurryConfig config = FlurryConfig.getInstance();
            FlurryConfigHandler listener = new FlurryConfigHandler(context, config);
            // Registering before fetchConfig means the handler is already in place when the fetch
            // finishes.
            config.registerListener(listener);
            config.fetchConfig();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    // Decodes the obfuscated key
    static {
        char[] cArr = (
                ""
        ).toCharArray();
        int iInt = cArr.length;
        for(int i = 0; iInt > i; i++) {
            int i2 = i % 7;
            // The same scheme as the string tables: each character is XORed with a value picked by
            // its index modulo 7.
            cArr[i] = (char) (cArr[i] ^
                    (i2 != 0 ?
                    i2 != 1 ?
                    i2 != 2 ?
                    i2 != 3 ?
                    i2 != 4 ?
                    i2 != 5 ? 97 : 77 : 36 : 26 : 49 : 32 : 11));
        }
        apiKey = new java.lang.String(cArr).intern();
    }
}
