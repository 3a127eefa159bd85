/*
 * Describes a connector: getters for its settings and ad details, plus sending events, loading ad
 * listeners and shutting down.
 */
package com.dralatec.traceback.bridge;

import java.util.List;

public interface ConnectorLink {
    String getSettingsName();
    String getAdType();
    String getLogTag();
    String getConfigValue();
    String getAdId();
    String getAdDescription();
    String getAdUrl();

    void sendEvent(String path, List<Object> args);
    void loadAdListeners();
    void shutdown();
}
