// Stand-in for ironSource mediation (com.ironsource.mediationsdk.integration.IntegrationHelper): the
// debug-time integration check; there is nothing to check here.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;

public class IntegrationHelper {
    private IntegrationHelper() {
    }

    public static void validateIntegration(Activity activity) {
    }
}
