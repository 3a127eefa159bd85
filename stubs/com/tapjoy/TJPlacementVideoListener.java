// Stand-in for the Tapjoy SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.tapjoy;

public interface TJPlacementVideoListener {
    void onVideoStart(TJPlacement placement);

    void onVideoError(TJPlacement placement, String message);

    void onVideoComplete(TJPlacement placement);
}
