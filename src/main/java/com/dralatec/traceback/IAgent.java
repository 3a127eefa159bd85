package com.dralatec.traceback;

import android.app.Activity;

import com.dralatec.traceback.bridge.MessageListener;

import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * What the SDK hands to its connectors and ad bridges: time, the current activity and last touch,
 * the connectors' configuration and WebView scripts, JSON copies, and reflective look-ups in ad SDK
 * classes.
 */
public interface IAgent {
    long currentTimeInMilis();

    JSONObject getLastTouch();

    Activity getCurrentActivity();

    String getWebViewJs(String fileName, String cacheKey, MessageListener listener);

    String getConfig(String configName, String cacheKey, MessageListener listener);

    JSONObject getCommonConfig();

    JSONObject copyJSONObject(JSONObject source);

    void copyJSONEntries(JSONObject target, JSONObject source);

    Field getFirstFieldOfType(Class<?> owner, Class<?> type);

    Field getFirstFieldOfType(Class<?> owner, Class<?> type, int modifiers, int excludedModifiers);

    String getFirstString(Class<?> owner, String prefix);
}
