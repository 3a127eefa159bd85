package com.dralatec.traceback.bridge;

import android.content.Context;

import com.dralatec.traceback.ConnectorAdListener;
import com.dralatec.traceback.IAgent;
import com.dralatec.traceback.SafeRunnable;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * A connector's script session, one for each entry of the connector's configuration. An event
 * dispatched to it (by its connector, an ad bridge's callback, a tracked view or web page) runs
 * the entry's rules for that event in the script engine; the scripts call native functions through
 * the event source and the ad bridge through the session's listener.
 */
public final class AdsConnector implements ConnectorAdListener {
    private final AbstractConnector connector;
    private final ScriptExecutor eventSource;
    private final ScriptBridge bridge;
    private final ConfigScope config;
    private final BridgeContext globals;
    /**
     * CallbackRelay receives this session before the constructor body has assigned the other
     * fields.
     */
    private final ResultListener listener = new CallbackRelay(this);
    private final DataCache trackers = new DataCache();
    /**
     * The flag starts true. Once unregisterFromAllEvents or onShutdown clears it, it is never set
     * again.
     */
    private volatile boolean registered = true;

    public AdsConnector(AbstractConnector connector, ScriptExecutor eventSource, ScriptBridge bridge,
                        ConfigScope config, Map<String, Object> children) {
        this.connector = connector;
        this.eventSource = eventSource;
        this.bridge = bridge;
        this.config = config;
        this.globals = new BridgeContext(children, null);
        // the scripts reach the ad bridge's methods through this name
        globals.define("bridge", bridge);
        // Runs last because it reads config and hands this session to each tracker handler.
        track();
    }

    /** The trackers the entry asks for: their events come back to this session. */
    private void track() {
        JSONObject pages = config.getTracking("webViews");
        if (pages != null) {
            // Each tracker key is optional. A missing "immediate" reads as false.
            trackers.putProfile(pages, new WebViewBridgeHandler(this, pages.optBoolean("immediate")), null);
        }
        JSONObject scripts = config.getTracking("webScripts");
        if (scripts != null) {
            trackers.putStat(scripts, new JsCallbackHandler(this, scripts.optBoolean("immediate")));
        }
        JSONObject views = config.getTracking("views");
        if (views != null) {
            trackers.putRecordUnfiltered(views, new ViewEventHandler(this, views.optBoolean("immediate")));
        }
    }

    public AbstractConnector getConnector() {
        return connector;
    }

    public Context getContext() {
        return connector.getContext();
    }

    public IAgent getAgent() {
        return connector.getAgent();
    }

    public String getLogTag() {
        return connector.getLogTag();
    }

    public ConfigScope getConfig() {
        return config;
    }

    public ResultListener getListener() {
        return listener;
    }

    public ScriptExecutor getEventSource() {
        return eventSource;
    }

    /** A native function is about to run: a session that was shut down runs none. */
    public void prepareCall() {
        if (!registered) {
            throw new IllegalStateException(getLogTag() + ": session shut down");
        }
    }

    /**
     * Runs the rules for the event whose timing matches: immediate ones as the event happens,
     * background ones off the main thread, the others later on the main thread.
     */
    public void dispatch(String event, boolean immediate, boolean background, List<Object> args) {
        // After shutdown, events are dropped quietly, while prepareCall throws instead.
        if (!registered) {
            return;
        }
        for (PendingEvent rule : config.getEntries()) {
            // A rule runs only when its event, immediate flag and background flag all match.
            if (rule.getEvent().equals(event) && rule.isImmediate() == immediate && rule.isBackground() == background) {
                try {
                    rule.getScript().call(globals, this, args);
                } catch (RuntimeException e) {
                    Logger.logError(getLogTag(), event, e);
                }
            }
        }
    }

    static void deliverEvent(AdsConnector connector, String event, boolean immediate, boolean background, List<Object> args) {
        connector.dispatch(event, immediate, background, args);
    }

    /**
     * A background task goes to the background pool. Any other task runs on the main thread.
     */
    void onCallbackReceived(SafeRunnable task, boolean background) {
        if (background) {
            ThreadPoster.postToBackground(task);
        } else {
            ThreadPoster.runOnMainThread(task);
        }
    }

    @Override
    public void broadcastEvent(String event, List<Object> params) {
        listener.onEvent(event, params);
    }

    @Override
    public void unregisterFromAllEvents() {
        // This only stops dispatch. The trackers stay in place until onShutdown.
        registered = false;
    }

    @Override
    public void onShutdown() {
        registered = false;
        // The flag is cleared first, so a tracker event arriving during the flush is dropped by
        // dispatch.
        trackers.flushProfiles();
        trackers.flushStats();
        trackers.flushRecords();
    }

    /** The session reads no WebView script: nothing to redo. */
    @Override
    public void onWebViewJsUpdated() {
    }
}
