package com.dralatec.traceback.bridge;

/**
 * Base of the ad-network descriptors that DependencyRegistry names and the tree lacked: the SDK's
 * name is read off its class, which each descriptor references directly.
 */
abstract class StandInNetwork implements AdNetwork {

    @Override
    public String getName() {
        // Name is the fully qualified class name; the key is the simple name.
        return getSdkClass().getName();
    }

    @Override
    public Credentials.DefaultCredentials getConfig() {
        // Credentials pair that name with that key.
        return new Credentials.DefaultCredentials(getName(), getKey());
    }

    @Override
    public String getKey() {
        return getSdkClass().getSimpleName();
    }
}
