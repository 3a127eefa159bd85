// Stand-in for the Tapjoy SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.tapjoy;

public class TJPlacementData {
    public String getPlacementName() {
        return null;
    }

    public String getUrl() {
        return null;
    }

    public String getHttpResponse() {
        return null;
    }
}
