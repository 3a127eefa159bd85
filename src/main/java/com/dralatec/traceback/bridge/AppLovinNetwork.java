/*
 * Two descriptors for the AppLovin SDK, one keyed to the AppLovinAd class and one to the MaxAd
 * class. Each creates its own AppLovinBridge tagged with its own key, so two separate bridges come
 * from them.
 */
package com.dralatec.traceback.bridge;

import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinAd;
import com.dralatec.traceback.IAgent;

/**
 * Descriptors of the AppLovin SDK (its own ads and its MAX mediation): both make an AppLovinBridge.
 */
final class AppLovinNetwork {

    /**
     * Only a holder for the two nested classes; it is never instantiated.
     */
    private AppLovinNetwork() {
    }

    static final class Primary extends StandInNetwork {
        @Override
        public Class getSdkClass() {
            return AppLovinAd.class;
        }

        @Override
        public ScriptBridge createAdapter(IAgent agent) {
            return new AppLovinBridge(getKey(), agent);
        }
    }

    static final class Secondary extends StandInNetwork {
        @Override
        public Class getSdkClass() {
            return MaxAd.class;
        }

        @Override
        public ScriptBridge createAdapter(IAgent agent) {
            return new AppLovinBridge(getKey(), agent);
        }
    }
}
