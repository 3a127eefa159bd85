/*
 * Describes a report provider by its name and token, and lets it send any stored report to a
 * ReportCallback.
 */
package com.dralatec.traceback.bridge;

import android.content.Context;

public interface ReportSource {
    String getToken();

    String getName();

    void sendPending(Context context, ReportCallback reportCallback);
}
