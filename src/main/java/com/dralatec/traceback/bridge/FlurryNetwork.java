package com.dralatec.traceback.bridge;

import com.flurry.android.ads.FlurryAdNative;
import com.dralatec.traceback.IAgent;

/**
 * Descriptor of the Flurry ads SDK: its bridge is FlurryBridge.
 */
final class FlurryNetwork extends StandInNetwork {

    @Override
    public Class getSdkClass() {
        return FlurryAdNative.class;
    }

    @Override
    public ScriptBridge createAdapter(IAgent agent) {
        // Each call makes a new bridge, keyed by this network's getKey().
        return new FlurryBridge(getKey(), agent);
    }
}
