package com.dralatec.traceback.bridge;

public abstract class ScriptStatement {

    /**
     * Resolves a result for the given context and session.
     */
    public abstract Result resolve(BridgeContext context, AdsConnector session);

    /**
     * Only delegates to resolve, so subclasses put their behaviour in resolve.
     */
    public Result evaluate(BridgeContext context, AdsConnector session) {
        return resolve(context, session);
    }

}
