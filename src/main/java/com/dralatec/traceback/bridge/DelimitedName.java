package com.dralatec.traceback.bridge;

/**
 * The SDK's own address and names: a head (the base address its requests go to, set by the
 * system property {@link #BASE_ADDRESS_PROPERTY}) and a tail (the name of its store and session),
 * joined with a delimiter.
 */
final class DelimitedName {
    static final String BASE_ADDRESS_PROPERTY = "dralatec.baseAddress";
    private static final String DELIMITER = "/";

    /**
     * Read once per instance, when it is created. It is empty when the property is unset.
     */
    private String head = System.getProperty(BASE_ADDRESS_PROPERTY, "");
    private String tail = "";

    final synchronized void setHead(String head) {
        this.head = head;
    }

    final synchronized void setTail(String tail) {
        this.tail = tail;
    }

    /** The base address joined with a path: where a request for that path goes. */
    final synchronized String joinWith(String path) {
        // A single delimiter joins the parts: "api" with "v1" gives "api/v1". So do "api/" with
        // "v1" and "api" with "/v1". "api/" with "/v1" gives "api//v1", and a null path gives
        // "api/null".
        if (head.endsWith(DELIMITER) || (path != null && path.startsWith(DELIMITER))) {
            return head + path;
        }
        return head + DELIMITER + path;
    }

    /**
     * getKey and getSessionName both return the same tail.
     */
    final synchronized String getKey() {
        return tail;
    }

    final synchronized String getSessionName() {
        return tail;
    }

    final synchronized String getVersion() {
        // Joins even an empty tail, so "api" gives "api/".
        return head + DELIMITER + tail;
    }
}
