// Stand-in for Flurry remote config (com.flurry.android.FlurryConfig). There is no Flurry server here:
// the config serves only the values a caller put into it with setServedValues (the stand-in's feed,
// e.g. a test putting cf_in_app / bn_in_app / update_in_app). As the real one does, it works in two
// steps: fetchConfig fetches the served values, activateConfig makes the fetched values the ones
// getString returns. Listener callbacks are posted to the main looper, never made inside the call:
// - no served values: onFetchError(false);
// - served values equal to the active ones: onFetchNoChange();
// - otherwise: onFetchSuccess(); then activateConfig() gives onActivateComplete(false).
package com.flurry.android;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlurryConfig {
    private static FlurryConfig instance;

    private final List<FlurryConfigListener> listeners = new ArrayList<>();
    private Map<String, String> served = new HashMap<>();
    private Map<String, String> fetched = new HashMap<>();
    private Map<String, String> active = new HashMap<>();

    private FlurryConfig() {
    }

    public static synchronized FlurryConfig getInstance() {
        if (instance == null) {
            instance = new FlurryConfig();
        }
        return instance;
    }

    /**
     * The stand-in's feed: the key/value pairs the next fetchConfig receives, in place of those a
     * Flurry server would send. null or an empty map means nothing is served, so a fetch fails.
     */
    public static void setServedValues(Map<String, String> values) {
        FlurryConfig config = getInstance();
        synchronized (config) {
            config.served = values == null ? new HashMap<String, String>() : new HashMap<>(values);
        }
    }

    public synchronized void registerListener(FlurryConfigListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void fetchConfig() {
        post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> values;
                boolean noChange;
                synchronized (FlurryConfig.this) {
                    values = new HashMap<>(served);
                    noChange = values.equals(active);
                    if (!values.isEmpty()) {
                        fetched = values;
                    }
                }
                for (FlurryConfigListener listener : listeners()) {
                    if (values.isEmpty()) {
                        listener.onFetchError(false);
                    } else if (noChange) {
                        listener.onFetchNoChange();
                    } else {
                        listener.onFetchSuccess();
                    }
                }
            }
        });
    }

    public boolean activateConfig() {
        synchronized (this) {
            active = new HashMap<>(fetched);
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (FlurryConfigListener listener : listeners()) {
                    listener.onActivateComplete(false);
                }
            }
        });
        return true;
    }

    public synchronized String getString(String key, String defaultValue) {
        String value = active.get(key);
        return value != null ? value : defaultValue;
    }

    private synchronized List<FlurryConfigListener> listeners() {
        return new ArrayList<>(listeners);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
