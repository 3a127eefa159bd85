package com.dralatec.traceback.bridge;

import org.json.JSONObject;

/**
 * Filters the debug screen's payloads: once the configuration names a source field and its labels,
 * only payloads whose source field holds one of the labels pass.
 */
public final class ReportValidator {

    private AppConfig appConfig;

    public ReportValidator(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public final boolean isReady() {
        // Reports whether the configuration has items yet.
        return appConfig.hasItems();
    }

    public final boolean validate(JSONObject payload) {
        // A payload without the source field reads as the empty string, which passes only if the
        // labels hold an empty string.
        return appConfig.getLabels().contains(payload.optString(appConfig.getSourceName()));
    }
}
