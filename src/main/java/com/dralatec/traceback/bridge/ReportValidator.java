package com.dralatec.traceback.bridge;

import org.json.JSONObject;

/** Decides which reports the debug screen shows: once its configuration lists items, only reports whose type it lists. */
final class ReportValidator {
    private final AppConfig config;

    ReportValidator(AppConfig config) {
        this.config = config;
    }

    final boolean isReady() {
        return config.hasItems();
    }

    final boolean validate(JSONObject report) {
        return config.getTags().contains(report.optString(StringTable.typeKey));
    }
}
