/*
 * Wraps the JSON object stored under the given key in a NestedSettings for the mapper.
 */
package com.dralatec.traceback.bridge;

import org.json.JSONObject;

final class ObjectParser implements JsonHelper.JsonValueMapper {
    @Override // com.dralatec.traceback.bridge.JsonHelper.JsonValueMapper
    public final Object mapValue(JSONObject json, String key) {
        return new NestedSettings(json.optJSONObject(key));
    }
}
