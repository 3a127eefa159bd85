package com.dralatec.traceback.bridge;

// Receives a TraceRecord result

public interface ResultCallback {
    void onResult(TraceRecord response);
}
