package com.dralatec.traceback.bridge;

import com.amazon.device.ads.DTBAdSize;
import com.dralatec.traceback.IAgent;

/**
 * Descriptor of the Amazon DTB (bidding) SDK: its bridge is AmazonDtbAdapter.
 */
final class AmazonDtbNetwork extends StandInNetwork {

    @Override
    public Class getSdkClass() {
        // Resolving DTBAdSize throws NoClassDefFoundError when the DTB SDK is absent.
        return DTBAdSize.class;
    }

    @Override
    public ScriptBridge createAdapter(IAgent agent) {
        // The descriptor's key becomes the bridge's tag.
        return new AmazonDtbAdapter(getKey(), agent);
    }
}
