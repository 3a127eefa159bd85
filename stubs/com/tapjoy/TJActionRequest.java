// Stand-in for the Tapjoy SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.tapjoy;

public interface TJActionRequest {
    String getRequestId();

    String getToken();

    void completed();

    void cancelled();
}
