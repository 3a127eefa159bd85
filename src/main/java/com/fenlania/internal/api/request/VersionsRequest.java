package com.fenlania.internal.api.request;

/**
 * The first call of a start. While it fails it stays at the head of the queue and holds back the
 * others.
 */
public class VersionsRequest extends ApiRequest {
    private static final long serialVersionUID = 1L;

    public VersionsRequest() {
        // No handler: only success or failure matters to the queue.
        super("versions", HttpType.TRRequestHTTPTypeGET, null);
    }
}
