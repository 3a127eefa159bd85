package com.dralatec.traceback;

import android.app.Activity;

import com.dralatec.traceback.bridge.MessageListener;

import java.lang.reflect.Field;

import org.json.JSONObject;

/** What the SDK hands to its ad-network bridges and connectors: time, the last touch, the current activity, configuration and reflection helpers. */
public interface IAgent {
    long currentTimeInMilis();

    JSONObject getLastTouch();

    Activity getCurrentActivity();

    String getWebViewJs(String file, String cacheKey, MessageListener listener);

    String getConfig(String name, String cacheKey, MessageListener listener);

    JSONObject getCommonConfig();

    JSONObject copyJSONObject(JSONObject source);

    void copyJSONEntries(JSONObject target, JSONObject source);

    Field getFirstFieldOfType(Class owner, Class type);

    /**
     * requiredModifiers and excludedModifiers are java.lang.reflect.Modifier bit masks that the
     * field must have or must lack.
     */
    Field getFirstFieldOfType(Class owner, Class type, int requiredModifiers, int excludedModifiers);

    String getFirstString(Class owner, String prefix);
}
