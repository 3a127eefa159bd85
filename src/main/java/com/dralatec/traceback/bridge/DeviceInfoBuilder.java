/*
 * Fills a JSON object with device and user fields, and each call chooses which optional groups to
 * add.
 */
package com.dralatec.traceback.bridge;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds what every event carries about the device and the user: the device id, the user account
 * (id, consent, country override), screen and battery, and location when asked.
 */
class DeviceInfoBuilder {
    private final Context context;
    private final Settings settings;

    DeviceInfoBuilder(Context context, Settings settings) {
        // Keeps the application context so the builder does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.settings = settings;
    }

    final Settings getSettings() {
        return settings;
    }

    public JSONObject appendDeviceInfo(JSONObject source, boolean includeGps, boolean includeStats,
                                       boolean newSession) throws JSONException {
        // A given object is changed in place and returned; put replaces any key it already had,
        // such as an existing deviceId.
        JSONObject result = source != null ? source : new JSONObject();
        result.put("deviceId", DeviceUtils.getDeviceId(context));
        result.put("appKey", settings.getName());
        result.put("userId", settings.getToken());
        result.put("consent", settings.isEnabled());
        // A non-null value from settings.getUrl() overrides the device's own country code.
        result.put("country", settings.getUrl() != null ? settings.getUrl() : DeviceUtils.getCountryCode(context));
        result.put("os", DeviceUtils.getOsVersion());
        // Package details are added only when newSession is true.
        if (newSession) {
            BuildUtils.addPackageInfo(context, result);
        }
        if (includeStats) {
            DeviceUtils.putScreenSize(result);
            DeviceUtils.putBatteryInfo(result);
        }
        if (includeGps) {
            DeviceUtils.putLocation(context, result);
        }
        return result;
    }
}
