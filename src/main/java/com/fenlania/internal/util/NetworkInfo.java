/*
 * Reads the active connection's type and the carrier name from system services; both methods take
 * a Context and keep no state.
 */
package com.fenlania.internal.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

/**
 * Network facts reported with analytics events.
 */
public final class NetworkInfo {

    private NetworkInfo() {
    }

    /**
     * "wifi", "mobile", "other" or "none"; "unknown" when the app lacks ACCESS_NETWORK_STATE.
     */
    public static String getConnectionType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // Reading the active network needs the network-state permission, and the catch below
            // turns its absence into "unknown".
            android.net.NetworkInfo info = manager.getActiveNetworkInfo();
            // A network that exists but is not yet connected counts as none.
            if (info == null || !info.isConnected()) {
                return "none";
            }
            // Any type other than Wi-Fi or mobile, such as Ethernet, falls to "other".
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi"
                    : info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other";
        } catch (SecurityException e) {
            return "unknown";
        }
    }

    public static String getCarrier(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Gives an empty string when the telephony service is absent.
        return manager != null ? manager.getNetworkOperatorName() : "";
    }
}
