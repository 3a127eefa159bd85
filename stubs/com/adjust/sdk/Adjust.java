// Stand-in for the Adjust SDK (attribution service, not rebuilt): only the members this project's reporters call.
package com.adjust.sdk;

public class Adjust {
    private static final Adjust defaultInstance = new Adjust();
    private AdjustAttribution attribution;

    public static Adjust getDefaultInstance() {
        return defaultInstance;
    }

    public static String getAdid() {
        return null;
    }

    public AdjustAttribution getAttribution() {
        return attribution;
    }
}
