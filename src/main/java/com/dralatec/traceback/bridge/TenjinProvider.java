package com.dralatec.traceback.bridge;

import android.content.Context;

import com.tenjin.android.TenjinSDK;

/** The Tenjin report source: its token is the install's Tenjin analytics id; it keeps no reports of its own. */
final class TenjinProvider implements ReportSource {
    /**
     * Null until sendPending has run once.
     */
    private String token;

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getName() {
        return TenjinSDK.class.getSimpleName();
    }

    @Override
    public void sendPending(Context context, ReportCallback reportCallback) {
        // Nothing is sent and the callback is never called; only the token is refreshed.
        token = TenjinSDK.getInstance(context).getAnalyticsInstallationId();
    }
}
