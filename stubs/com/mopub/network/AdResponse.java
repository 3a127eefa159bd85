// Stand-in for the MoPub SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.mopub.network;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub, getters give null or empty lists, while MoPub's AdResponse returns values from the
 * server's response.
 */
public class AdResponse {
    private final List<String> clickTrackingUrls = new ArrayList<>();
    private final List<String> impressionTrackingUrls = new ArrayList<>();

    public String getAdType() {
        return null;
    }

    public String getAdUnitId() {
        return null;
    }

    public String getNetworkType() {
        return null;
    }

    public String getDspCreativeId() {
        return null;
    }

    public String getStringBody() {
        return null;
    }

    public String getClickTrackingUrl() {
        return null;
    }

    public List<String> getClickTrackingUrls() {
        return clickTrackingUrls;
    }

    public String getImpressionTrackingUrl() {
        return null;
    }

    public List<String> getImpressionTrackingUrls() {
        return impressionTrackingUrls;
    }

    public ImpressionData getImpressionData() {
        return null;
    }
}
