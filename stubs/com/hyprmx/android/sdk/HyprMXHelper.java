// Stand-in for the HyprMX SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.hyprmx.android.sdk;

public class HyprMXHelper {
    private static final HyprMXHelper instance = new HyprMXHelper();

    public static HyprMXHelper getInstance() {
        return instance;
    }

    public String getPropertyId() {
        return null;
    }

    public String getDistributorId() {
        return null;
    }
}
