/*
 * Answers the agent interface mostly by handing calls on to SDK singletons and helpers: the clock,
 * the activity tracker, the object settings and the JSON helpers. File and configuration requests
 * take one path through load. The cached text comes back at once from the store made in the
 * constructor, while a background thread fetches the server's copy, stores it and tells the
 * listener only when it differs. The reflection helpers scan declared fields and return null when
 * nothing matches.
 */
package com.dralatec.traceback.bridge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dralatec.traceback.IAgent;
import com.dralatec.traceback.SafeRunnable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONObject;

/**
 * The SDK's agent, made by AdsManager and handed to the ad-network bridges and connectors: the
 * clock, the current activity, files and configurations from the SDK's server (kept in the SDK's
 * store under their cache key; a listener hears a newer copy) and reflection helpers.
 */
final class TraceAgent implements IAgent {
    private final Context context;
    private final ScriptEngine cache;

    TraceAgent(Context context) {
        this.context = context;
        // Opened once per agent, so both loaders read and write the same store.
        this.cache = new ScriptEngine(context, DralatecTracebackImpl.getConfig(DralatecTracebackImpl.getInstance()).getKey(), "");
    }

    @Override
    public long currentTimeInMilis() {
        return ClassNames.getCurrentTimeMillis();
    }

    @Override
    public JSONObject getLastTouch() {
        return new JSONObject();
    }

    @Override
    public Activity getCurrentActivity() {
        return ActivityTracker.getInstance().getCurrentActivity();
    }

    @Override
    public String getWebViewJs(String file, String cacheKey, MessageListener listener) {
        return load(file, cacheKey, listener);
    }

    /**
     * Same path as getWebViewJs; the name is joined onto the configured server address.
     */
    @Override
    public String getConfig(String name, String cacheKey, MessageListener listener) {
        return load(name, cacheKey, listener);
    }

    /** The cached copy (null before the first load); fetches a fresh one and tells the listener when it differs. */
    private String load(final String name, final String cacheKey, final MessageListener listener) {
        // Read before the thread starts, so the comparison below is against the copy this caller
        // gets back.
        final String cached = cache.getNonEncrypted(cacheKey);
        final String url = DralatecTracebackImpl.getConfig(DralatecTracebackImpl.getInstance()).joinWith(name);
        new Thread(new SafeRunnable() {
            @Override
            public void safeRun() {
                HttpResult response = HttpSender.get(url);
                // A failed request, a status of 400 or more, or an empty body leaves the cache and
                // the listener untouched.
                if (response == null || response.getInfo().getCode() >= 400 || TextUtils.isEmpty(response.getJson())) {
                    return;
                }
                String body = response.getJson();
                // With no cached copy (null), any fetched body counts as new and is stored and
                // reported; an identical body is neither rewritten nor reported.
                if (!body.equals(cached)) {
                    cache.putNonEncrypted(cacheKey, body);
                    if (listener != null) {
                        listener.onMessage(body);
                    }
                }
            }
        }).start();
        // Returned without waiting, so a fresh copy reaches the caller only through the listener.
        return cached;
    }

    @Override
    public JSONObject getCommonConfig() {
        return ServiceLocator.getInstance().getObjectSettings().getObject();
    }

    @Override
    public JSONObject copyJSONObject(JSONObject source) {
        return JsonHelper.copyJsonObject(source);
    }

    @Override
    public void copyJSONEntries(JSONObject target, JSONObject source) {
        JsonHelper.mergeJsonObjects(target, source);
    }

    @Override
    public Field getFirstFieldOfType(Class owner, Class type) {
        // Zero masks require and exclude no modifiers, so the first field of a fitting type wins.
        return getFirstFieldOfType(owner, type, 0, 0);
    }

    @Override
    public Field getFirstFieldOfType(Class owner, Class type, int requiredModifiers, int excludedModifiers) {
        // Walks from owner up through its superclasses, so a subclass field is found before an
        // inherited one.
        for (Class c = owner; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Matches a field of the type or a subtype that has every required modifier bit
                // and none of the excluded ones; for example, required STATIC and excluded FINAL
                // picks a static non-final field.
                if (type.isAssignableFrom(field.getType())
                        && (modifiers & requiredModifiers) == requiredModifiers
                        && (modifiers & excludedModifiers) == 0) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    @Override
    public String getFirstString(Class owner, String prefix) {
        // Unlike getFirstFieldOfType, only the owner's own fields are read, not inherited ones.
        for (Field field : owner.getDeclaredFields()) {
            if (field.getType() == String.class && Modifier.isStatic(field.getModifiers())) {
                try {
                    field.setAccessible(true);
                    String value = (String) field.get(null);
                    // Null values are skipped, as are fields whose read throws
                    // IllegalAccessException; without a match the method returns null.
                    if (value != null && value.startsWith(prefix)) {
                        return value;
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return null;
    }
}
