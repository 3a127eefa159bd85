package com.dralatec.traceback.bridge;

import com.amazon.device.ads.AdRegistration;
import com.dralatec.traceback.IAgent;

/**
 * Descriptor of the Amazon ads SDK: its bridge is AmazonAdsProvider.
 */
final class AmazonAdsNetwork extends StandInNetwork {

    @Override
    public Class getSdkClass() {
        // Resolving AdRegistration throws NoClassDefFoundError when the Amazon ads SDK is absent.
        return AdRegistration.class;
    }

    @Override
    public ScriptBridge createAdapter(IAgent agent) {
        // The descriptor's key becomes the bridge's tag.
        return new AmazonAdsProvider(getKey(), agent);
    }
}
