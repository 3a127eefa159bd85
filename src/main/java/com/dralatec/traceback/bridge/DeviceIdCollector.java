package com.dralatec.traceback.bridge;

import android.content.Context;

import com.yandex.metrica.YandexMetrica;

/** The AppMetrica (Yandex) report source: the SDK gives it no token and it keeps no reports of its own. */
final class DeviceIdCollector implements ReportSource {

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public String getName() {
        return YandexMetrica.class.getSimpleName();
    }

    @Override
    public void sendPending(Context context, ReportCallback reportCallback) {
    }
}
