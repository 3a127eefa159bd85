/*
 * Models one level in a chain of configuration scopes, each holding a TraceConfig and a link to
 * its parent. The list getters join this scope's items with those of every ancestor, nearest scope
 * first. The find methods walk outward and return the first match. A static factory also picks one
 * of two AttributionTracker locators by Prode's reference mode.
 */
package com.dralatec.traceback.bridge;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ConfigScope {

    private TraceConfig config;

    private ConfigScope parent;

    /**
     * Builds the direct-reference locator when Prode.isDirectReferenceMode() is true, else the
     * other one, giving both the same context and tracker.
     */
    public static AttributionTracker create(
            Context context, EventTracker eventTracker
    ) {
        return (Prode.isDirectReferenceMode())
                ? new AttributionTracker.DefaultSdkClassLocator(context, eventTracker)
                : new AttributionTracker.SdkClassLocator(context, eventTracker)
                ;
    }

    public ConfigScope() {
    }

    public ConfigScope(TraceConfig config, ConfigScope parent) {
        this.config = config;
        this.parent = parent;
    }

    public final String getName() {
        return config.getKey();
    }

    final JSONObject getTracking(String kind) {
        return config.getTracking(kind);
    }

    public final ConfigScope getParent() {
        return parent;
    }

    /**
     * Recursion places ancestors' tags after this scope's and keeps duplicates: tags [a] under a
     * parent with [b, a] give [a, b, a].
     */
    public final List<String> getNames() {
        List<String> list = new ArrayList<>(config.getTags());
        if (parent != null) {
            list.addAll(parent.getNames());
        }
        return list;
    }

    public final List<PendingEvent> getEntries() {
        List<PendingEvent> list = new ArrayList<>(config.getRules());
        if (parent != null) {
            list.addAll(parent.getEntries());
        }
        return list;
    }

    /**
     * The nearest scope holding the id wins, so a child's action hides a parent's, and the result
     * is null when no scope in the chain has it; findHandler does the same over pages.
     */
    public final AdProvider findEntry(String id) {
        ConfigScope scope = this;
        AdProvider entry;
        do {
            entry = scope.config.getActions().get(id);
            if (entry != null) {
                return entry;
            }
            scope = scope.parent;
        } while (scope != null);
        return entry;
    }

    public final AdProvider findHandler(String id) {
        ConfigScope scope = this;
        AdProvider handler;
        do {
            handler = scope.config.getPages().get(id);
            if (handler != null) {
                return handler;
            }
            scope = scope.parent;
        } while (scope != null);
        return handler;
    }
}
