// Stand-in for the Tapjoy SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.tapjoy;

public class TJAdUnit {
    public interface TJAdUnitWebViewListener {
        void onContentReady();

        void onClosed();

        void onClick();
    }

    public interface TJAdUnitVideoListener {
        void onVideoStart();

        void onVideoCompleted();

        void onVideoError(String message);
    }
}
