package com.dralatec.traceback.bridge;

/** Intent extras of the local events. */
final class Constants {
    /**
     * Both keys must match between the sender and the receiver of an event intent.
     */
    static final String EXTRA_EVENT_DATA = "data";
    static final String EXTRA_PAYLOAD_PREFIX = "payload";
}
