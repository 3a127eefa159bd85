/*
 * Carries one trace entry's key, value, label, timestamp and ListPair payload. There are no
 * setters, so the fields are fixed once a constructor runs.
 */
package com.dralatec.traceback.bridge;

/**
 * Holds the values of a single trace entry.
 */
public final class TraceRecord {
    private String key;
    private String value;
    private String label;
    private long timestamp;
    private ListPair payload;

    /**
     * Leaves every reference field null and timestamp at 0.
     */
    public TraceRecord() {
    }

    /**
     * Stores the arguments as given, with no null checks.
     */
    public TraceRecord(String key, String value, String label, long timestamp, ListPair payload) {
        this.key = key;
        this.value = value;
        this.label = label;
        this.timestamp = timestamp;
        this.payload = payload;
    }

    public final String getKey() {
        return key;
    }

    public final String getValue() {
        return value;
    }

    public final String getLabel() {
        return label;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final ListPair getPayload() {
        return payload;
    }
}
