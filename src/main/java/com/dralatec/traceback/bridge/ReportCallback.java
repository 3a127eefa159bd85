/*
 * Receives a report as a type, a map of parameters and a token that may be null.
 */
package com.dralatec.traceback.bridge;

import java.util.Map;

public interface ReportCallback {
    void deliver(String reportType, Map<String, String> parameters, String reportToken);
}
