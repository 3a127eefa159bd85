// Stand-in for the Singular SDK (attribution service, not rebuilt): only the members this project's reporters call.
package net.singular.sdk;

public class Singular {
    // The boolean flag SingularAttribution finds by reflection; nothing here sets it.
    private static boolean attributionDataReady;
    private static AttributionDataHandler attributionDataHandler;

    public static void getAttributionData(AttributionDataHandler handler) {
        attributionDataHandler = handler;
    }
}
