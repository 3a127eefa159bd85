/*
 * Reads the screen orientation and density from the context's resources, and the device name from
 * Build.
 */
package com.fenlania.internal.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

/**
 * Device facts reported with analytics events.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static String getOrientation(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        // Any value other than landscape, undefined included, is reported as portrait.
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait";
    }

    public static String getDensity(Context context) {
        // The density scale as text, for example 2.0 gives "2.0".
        return String.valueOf(context.getResources().getDisplayMetrics().density);
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
