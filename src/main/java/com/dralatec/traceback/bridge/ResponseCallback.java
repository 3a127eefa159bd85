package com.dralatec.traceback.bridge;

public interface ResponseCallback {
    void onResponse(TraceRecord2 response);
    void onError(TraceRecord2 response, String message);
}
