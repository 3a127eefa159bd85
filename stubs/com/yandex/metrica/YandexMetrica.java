// Stand-in for the AppMetrica (Yandex) SDK (attribution service, not rebuilt): only the members this project's reporters call.
package com.yandex.metrica;

import java.util.UUID;

public class YandexMetrica {
    private static String deviceId;

    /** Hands the listener the id this device has with the service, made on first use. */
    public static void requestAppMetricaDeviceID(AppMetricaDeviceIDListener listener) {
        String id;
        synchronized (YandexMetrica.class) {
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
            }
            id = deviceId;
        }
        // Calls back at once, unlike AppMetrica, which answers later.
        listener.onLoaded(id);
    }
}
