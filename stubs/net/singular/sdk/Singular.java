// Stand-in for the Singular SDK (attribution service, not rebuilt): only the members this project's reporters call.
package net.singular.sdk;

public class Singular {
    private static boolean attributionDataReady;
    private static AttributionDataHandler attributionDataHandler;

    public static void getAttributionData(AttributionDataHandler handler) {
        attributionDataHandler = handler;
    }
}
