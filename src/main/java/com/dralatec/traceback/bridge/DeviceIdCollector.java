package com.dralatec.traceback.bridge;

import android.content.Context;

import com.yandex.metrica.AppMetricaDeviceIDListener;
import com.yandex.metrica.YandexMetrica;

/** The AppMetrica (Yandex) report source: its token is the device's AppMetrica id; it keeps no reports of its own. */
final class DeviceIdCollector implements ReportSource, AppMetricaDeviceIDListener {
    /**
     * volatile because onLoaded may run on another thread than the one reading getToken. Null
     * until the first id arrives.
     */
    private volatile String token;

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getName() {
        return YandexMetrica.class.getSimpleName();
    }

    @Override
    public void sendPending(Context context, ReportCallback reportCallback) {
        // The request is asynchronous: the token changes later, in onLoaded. The callback is never
        // called.
        YandexMetrica.requestAppMetricaDeviceID(this);
    }

    @Override
    public void onLoaded(String deviceId) {
        token = deviceId;
    }
}
