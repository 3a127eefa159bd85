/*
 * Supplies extra JSON for an impression from the ad's id, its type and the impression data.
 */
package com.dralatec.traceback;

import org.json.JSONObject;

public interface DralatecAdsCustomData {

    JSONObject getImpressionCustomData(String id, Advertising.AdType adType, JSONObject impressionData);
}
