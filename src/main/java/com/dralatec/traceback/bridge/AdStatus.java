package com.dralatec.traceback.bridge;

/** The state of one ad connector as StatusReporter reports it: what it is doing, how much of it is shown, and when it ran. */
final class AdStatus {
    enum EntryMode { HIDDEN, SHORT, FULL }

    enum EntryState { IDLE, RUNNING, STOPPED }

    private final String id;
    private final StatusReporter reporter;
    /**
     * Every entry starts HIDDEN until setMode is called.
     */
    private EntryMode mode = EntryMode.HIDDEN;
    private EntryState state = EntryState.IDLE;
    private String status;
    private String source;
    private String extra;
    private long startTime;
    private long endTime;
    private long lastTime;

    AdStatus(String id, StatusReporter reporter) {
        this.id = id;
        this.reporter = reporter;
    }

    final String getName() {
        return id;
    }

    final String getEntryId() {
        return id;
    }

    final synchronized void setMode(EntryMode mode) {
        this.mode = mode;
    }

    final synchronized EntryMode getMode() {
        return mode;
    }

    /** Moves the entry to a state, stamping when it started, ended and was last seen. */
    final synchronized void setState(EntryState state) {
        long now = ClassNames.getCurrentTimeMillis();
        // Only the first RUNNING stamps startTime and only the first STOPPED stamps endTime; later
        // moves update lastTime alone. A time of 0 means the time was never stamped.
        if (state == EntryState.RUNNING && startTime == 0) {
            startTime = now;
        } else if (state == EntryState.STOPPED && endTime == 0) {
            endTime = now;
        }
        lastTime = now;
        this.state = state;
        // The status text is the state's name, such as "RUNNING". getStatus, getValue and
        // getDisplayValue all return it, and it is null until the first setState.
        this.status = state.name();
    }

    /** The connector this entry reports on: its id is the source, its SDK version the extra; it runs or stops with it. */
    final synchronized void setConnector(TracebackConnector connector, boolean running) {
        source = connector.getAdId();
        extra = connector.getFullSdkVersion();
        // The source and extra are set before the state change, under the same lock, so a reader
        // never sees the new state with the old connector.
        setState(running ? EntryState.RUNNING : EntryState.STOPPED);
    }

    final synchronized EntryState getState() {
        return state;
    }

    final synchronized boolean isRunning() {
        return state == EntryState.RUNNING;
    }

    final synchronized String getStatus() {
        return status;
    }

    final synchronized String getValue() {
        return status;
    }

    final synchronized String getDisplayValue() {
        return status;
    }

    final synchronized String getSource() {
        return source;
    }

    final synchronized String getExtra() {
        return extra;
    }

    /** Flagged when it stopped without having started. */
    final synchronized boolean isFlagged() {
        // For example, endTime 1000 with startTime 0 is flagged. A stop after any start is not.
        return endTime > 0 && startTime == 0;
    }

    final synchronized long getStartTime() {
        return startTime;
    }

    final synchronized long getEndTime() {
        return endTime;
    }

    final synchronized long getLastTime() {
        return lastTime;
    }
}
