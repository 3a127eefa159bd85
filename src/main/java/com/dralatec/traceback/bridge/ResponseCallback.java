package com.dralatec.traceback.bridge;

public interface ResponseCallback {
    void onSuccess(TraceRecord2 response);
    void onFailure(TraceRecord2 response, String message);
}
