// Stand-in for the Fyber Marketplace (Inneractive) SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdSpot {
    public static class AdContent {
        public boolean isFullscreenAd() {
            return false;
        }

        public boolean isVideoAd() {
            return false;
        }

        public String getClickThroughUrl() {
            return null;
        }
    }

    private final AdContent adContent = new AdContent();

    public AdContent getAdContent() {
        return adContent;
    }

    public InneractiveAdRequest getCurrentProcessedRequest() {
        return null;
    }

    public InneractiveUnitController getSelectedUnitController() {
        return null;
    }
}
