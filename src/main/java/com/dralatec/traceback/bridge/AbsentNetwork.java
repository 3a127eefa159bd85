package com.dralatec.traceback.bridge;

import com.dralatec.traceback.IAgent;

/**
 * Base of the descriptors DependencyRegistry names for ad networks that have no SDK (and no bridge)
 * in this build: their SDK class is named by a hidden string, so it is never found and no bridge
 * is made for them.
 */
abstract class AbsentNetwork implements AdNetwork {

    @Override
    public String getName() {
        return "";
    }

    @Override
    public Class getSdkClass() {
        // Throwing here is how the descriptor reports that its SDK is missing.
        throw new NoClassDefFoundError(getName());
    }

    @Override
    public Credentials.DefaultCredentials getConfig() {
        // The name serves as both the name and the key.
        return new Credentials.DefaultCredentials(getName(), getKey());
    }

    @Override
    public ScriptBridge createAdapter(IAgent agent) {
        // No bridge is made for an absent network.
        return null;
    }

    @Override
    public String getKey() {
        return getName();
    }
}
