// Stand-in for the MoPub SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.mopub.network;

import org.json.JSONObject;

public class ImpressionData {
    /**
     * Always empty here; MoPub's holds the impression fields.
     */
    public JSONObject getJsonRepresentation() {
        return new JSONObject();
    }
}
