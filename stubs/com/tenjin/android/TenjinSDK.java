// Stand-in for the Tenjin SDK (attribution service, not rebuilt): only the members this project's reporters call.
package com.tenjin.android;

import android.content.Context;

import java.util.UUID;

public class TenjinSDK {
    private static TenjinSDK instance;
    private String installationId;

    public static synchronized TenjinSDK getInstance(Context context) {
        if (instance == null) {
            instance = new TenjinSDK();
        }
        return instance;
    }

    /** The id this install has with the service: made on first use. */
    public synchronized String getAnalyticsInstallationId() {
        if (installationId == null) {
            installationId = UUID.randomUUID().toString();
        }
        return installationId;
    }
}
