/*
 * Contract for one ad network entry: name, SDK class, credentials, key and adapter factory.
 */
package com.dralatec.traceback.bridge;

import com.dralatec.traceback.IAgent;

public interface AdNetwork {
    String getName();

    Class getSdkClass();

    Credentials.DefaultCredentials getConfig();

    ScriptBridge createAdapter(IAgent agent);

    String getKey();
}
