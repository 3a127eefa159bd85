package com.dralatec.traceback.bridge;

import android.content.Context;

import com.dralatec.traceback.AdListener;
import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.ConnectorStatusListener;
import com.dralatec.traceback.DralatecAdsCustomData;
import com.dralatec.traceback.DralatecSdkInitListener;
import com.dralatec.traceback.IAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The root of the ad side (the SDK singleton calls it AdManager): holds the agent it hands to the
 * ad-network bridges, the app's ad listeners, the connector status listener and the impression
 * custom data, and sends the ad events the app reports. Once the configuration has loaded it makes
 * the ad-network bridges from the agent ({@link #bridges}) and their connectors, each an entry of the
 * status reporter.
 */
public final class AdsManager {
    private final Context context;
    private final EventTracker eventTracker;
    private final String deviceId;
    /** Whether the ad-network bridges load only after the configuration. */
    private final boolean loadAfterConfig;
    final StatusReporter statusReporter;
    private final TracebackReporter reporter;
    private final DralatecSdkInitListener initListener;
    private final IAgent agent;
    private final AdEventTracker adEventTracker;
    private final List<AdListener> adListeners = new ArrayList<>();
    /** The ad-network bridges made from the agent. */
    final List<ScriptBridge> bridges = new ArrayList<>();
    /** The connectors, by the key of their bridge (the reporter's entry ids). */
    private final Map<String, TracebackConnector> connectors = new LinkedHashMap<>();
    private DralatecAdsCustomData customData;
    private boolean shutdown;

    AdsManager(Context context, Stoppable storeConfig, EventTracker eventTracker, String deviceId,
               boolean loadAfterConfig, StatusReporter statusReporter, TracebackReporter reporter,
               DralatecSdkInitListener initListener) {
        // Only the application context is kept, so the manager holds no activity that a caller
        // passed in.
        this.context = context.getApplicationContext();
        this.eventTracker = eventTracker;
        this.deviceId = deviceId;
        this.loadAfterConfig = loadAfterConfig;
        this.statusReporter = statusReporter;
        this.reporter = reporter;
        this.initListener = initListener;
        this.agent = new TraceAgent(this.context);
        this.adEventTracker = new AdEventTracker(eventTracker, this);
    }

    final IAgent getAgent() {
        return agent;
    }

    final synchronized void addAdListener(AdListener listener) {
        adListeners.add(listener);
    }

    final void setConnectorStatusListener(ConnectorStatusListener listener) {
        statusReporter.setListener(listener);
    }

    final synchronized void setCustomData(DralatecAdsCustomData customData) {
        this.customData = customData;
    }

    final AdEventTracker getAdEventTracker() {
        return adEventTracker;
    }

    /** Starts the ad side for the current user once the configuration has loaded, then runs the callback. */
    final void initialize(Context context, Runnable onReady) {
        // After shutdown nothing starts again, even though shutdown empties the bridges list that
        // startNetworks checks.
        if (isShutdown()) {
            return;
        }
        final Runnable ready = onReady;
        // Its stop() is the callback run once the configuration has loaded. Inside it the networks
        // are made first, the init listener then hears success, and onReady is posted to a
        // background thread last.
        Stoppable whenConfigured = new Stoppable() {
            @Override
            public void stop() {
                startNetworks();
                initListener.onSuccess();
                ThreadPoster.postToBackground(ready);
            }
        };
        ServiceLocator.getInstance().register(whenConfigured);
    }

    /**
     * Each available ad network's bridge with its handlers, and a connector with its script
     * sessions for each bridge the configuration has a connector entry for.
     */
    private synchronized void startNetworks() {
        if (!bridges.isEmpty()) {
            return; // made at the first user's start; a later user's start keeps them
        }
        // A bridge with no entry in the configuration's connectors still goes into bridges, but it
        // gets no connector and no reporter entry.
        Map<String, ScriptBridge> made = DependencyRegistry.createAvailableAdapters(agent);
        bridges.addAll(made.values());
        JSONObject entries = ServiceLocator.getConfig().getConnectors();
        for (Map.Entry<String, ScriptBridge> bridge : made.entrySet()) {
            JSONObject entry = entries.optJSONObject(bridge.getKey());
            if (entry != null) {
                TracebackConnector connector = new TracebackConnector(context, new Manifest(entry), agent, new CoreHelper(), bridge.getValue());
                String id = bridge.getKey();
                // The entry is added before any update for its id. Its mode is set to FULL, and
                // the connector's listeners are loaded, before the connector's own update is
                // passed.
                statusReporter.addEntry(id);
                statusReporter.update(id, new EntryModeTask(statusReporter, id, AdStatus.EntryMode.FULL));
                connector.loadAdListeners();
                statusReporter.update(id, new ConnectorUpdateTask(statusReporter, id, connector, true));
                connectors.put(id, connector);
            }
        }
    }

    /** A script's event, sent on to every connector's sessions. */
    final void notifyAdapters(String event, List<Object> payload) {
        // connectors() copies the map under the lock, so each sendEvent runs without holding the
        // manager's lock and a concurrent shutdown cannot disturb this loop.
        for (TracebackConnector connector : connectors()) {
            connector.sendEvent(event, payload);
        }
    }

    private synchronized List<TracebackConnector> connectors() {
        return new ArrayList<>(connectors.values());
    }

    final synchronized void shutdown() {
        shutdown = true;
        adListeners.clear();
        // Each connector is shut down and its entry marked STOPPED before the whole reporter is
        // reset with a null id.
        for (Map.Entry<String, TracebackConnector> connector : connectors.entrySet()) {
            connector.getValue().shutdown();
            statusReporter.update(connector.getKey(), new StatusStateTask(statusReporter, connector.getKey(), AdStatus.EntryState.STOPPED));
        }
        statusReporter.update(null, new ResetTask(statusReporter));
        // The maps are emptied only after the loop, so the ids stay available for the updates
        // above.
        connectors.clear();
        bridges.clear();
    }

    private synchronized boolean isShutdown() {
        return shutdown;
    }

    /** An ad was shown: the app's listeners hear it. */
    final void adDisplayed(String id, Advertising.AdType type) {
        // listeners() is a copy taken under the lock, so a listener that adds listeners, or a
        // concurrent shutdown that clears them, cannot break this loop.
        for (AdListener listener : listeners()) {
            listener.adDisplayed(id, type);
        }
    }

    /** An ad was closed: the app's listeners hear it. */
    final void adClosed(String id, Advertising.AdType type) {
        for (AdListener listener : listeners()) {
            listener.adClosed(id, type);
        }
    }

    /** The app's custom data for an impression, empty without a provider. */
    final JSONObject getImpressionCustomData(String id, Advertising.AdType type, JSONObject impression) {
        DralatecAdsCustomData provider;
        synchronized (this) {
            // Only the read of the provider is locked. The app's provider itself runs outside the
            // lock.
            provider = customData;
        }
        return provider != null ? provider.getImpressionCustomData(id, type, impression) : new JSONObject();
    }

    private synchronized List<AdListener> listeners() {
        return new ArrayList<>(adListeners);
    }
}
