/*
 * Receives a named event as JSON and returns a JSON result.
 */
package com.dralatec.traceback.bridge;

import org.json.JSONObject;

public interface EventHandler {
    JSONObject handleEvent(String name, JSONObject event);
}
