package com.dralatec.traceback.bridge;

import java.util.List;
import java.util.Map;

/** A connector configuration as ConfigScope reads it: its key, tags, rules, actions and pages. */
public interface TraceConfig {
    String getKey();

    List<String> getTags();

    List<PendingEvent> getRules();

    Map<String, AdEntry> getActions();

    Map<String, AdProvider> getPages();
}
