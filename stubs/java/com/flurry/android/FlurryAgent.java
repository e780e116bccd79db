// Stand-in for Flurry analytics (com.flurry.android.FlurryAgent): the builder that starts the agent.
// There is no Flurry service here, so the options and the api key (blank in this app) are taken and
// nothing is started or sent; build never throws.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
    private FlurryAgent() {
    }

    public static class Builder {
        public Builder withLogEnabled(boolean logEnabled) {
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean captureUncaughtExceptions) {
            return this;
        }

        public Builder withLogLevel(int logLevel) {
            return this;
        }

        public void build(Context context, String apiKey) {
        }
    }
}
