package com.dralatec.traceback.bridge;

public abstract class Handler2 {

    /**
     * Resolves a result for the given context and session.
     */
    public abstract Result resolve(BridgeContext context, Session session);

}
