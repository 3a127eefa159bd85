// Stand-in for the AppMetrica (Yandex) SDK (attribution service, not rebuilt): only the members this project's reporters call.
package com.yandex.metrica;

public interface AppMetricaDeviceIDListener {
    void onLoaded(String deviceId);
}
