package com.dralatec.traceback;

import java.util.List;

/** What a connector tells each of its script sessions. */
public interface ConnectorAdListener {
    void broadcastEvent(String event, List<Object> params);

    void unregisterFromAllEvents();

    void onShutdown();

    void onWebViewJsUpdated();
}
