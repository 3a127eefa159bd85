package com.dralatec.traceback.bridge;

import android.content.Context;

import com.tenjin.android.TenjinSDK;

/** The Tenjin report source: the SDK gives it no token and it keeps no reports of its own. */
final class TenjinProvider implements ReportSource {

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public String getName() {
        return TenjinSDK.class.getSimpleName();
    }

    @Override
    public void sendPending(Context context, ReportCallback reportCallback) {
    }
}
