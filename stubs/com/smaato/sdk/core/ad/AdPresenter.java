// Stand-in for the Smaato SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.smaato.sdk.core.ad;

/**
 * Every getter gives null here, unlike Smaato's loaded ad.
 */
public class AdPresenter {
    public String getAdSpaceId() {
        return null;
    }

    public String getSessionId() {
        return null;
    }

    public String getCreativeId() {
        return null;
    }
}
