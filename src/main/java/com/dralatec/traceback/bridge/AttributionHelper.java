package com.dralatec.traceback.bridge;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import org.json.JSONException;
import org.json.JSONObject;

/** The AppsFlyer report source: its token is the install's AppsFlyer id; it keeps no reports of its own. */
final class AttributionHelper implements ReportSource {
    /**
     * Null until sendPending has run once. Each later call refreshes it.
     */
    private String token;

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getName() {
        return AppsFlyerLib.class.getSimpleName();
    }

    @Override
    public void sendPending(Context context, ReportCallback reportCallback) {
        // Refreshing the token is all this does. reportCallback is never called.
        token = AppsFlyerLib.getInstance().getAppsFlyerUID(context);
    }

    /**
     * Reads the id from AppsFlyer at call time, not the cached token, so it does not depend on
     * sendPending having run.
     */
    static void putAppsFlyerUid(Context context, JSONObject eventData) throws JSONException {
        eventData.put(ReportKeys.TOKEN, AppsFlyerLib.getInstance().getAppsFlyerUID(context));
    }
}
