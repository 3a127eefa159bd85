// Stand-in for the Singular SDK (attribution service, not rebuilt): only the members this project's reporters call.
package net.singular.sdk;

import org.json.JSONObject;

public interface AttributionDataHandler {
    void handle(JSONObject attributionData);
}
