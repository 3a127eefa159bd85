// Stand-in for the AppsFlyer SDK (attribution service, not rebuilt): only the members this project's reporters call.
package com.appsflyer;

import android.content.Context;

import java.util.UUID;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private String uid;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /** The id this install has with the service: made on first use. */
    public synchronized String getAppsFlyerUID(Context context) {
        if (uid == null) {
            uid = UUID.randomUUID().toString();
        }
        return uid;
    }
}
