// Stand-in for the Kochava SDK (attribution service, not rebuilt): only the members this project's reporters call.
package com.kochava.base;

import java.util.UUID;

public class Tracker {
    private static String deviceId;

    /** The id this device has with the service: made on first use. */
    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
        }
        return deviceId;
    }
}
