/*
 * Receives a connector's status reports as its id, a status string and details.
 */
package com.dralatec.traceback;

public interface ConnectorStatusListener {

    void onStatusReceived(String id, String status, String details);
}
