package com.dralatec.traceback.bridge;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;

import java.util.List;

/**
 * Handler of the Inneractive bridge: hands the script InneractiveAdapter.getSpotId.
 */
final class InneractiveSpotIdHandler implements ScriptBridge.MethodHandler {
    @Override
    public final Object call(List<Object> args, ResultListener resultListener) {
        // The first argument must be an InneractiveAdRequest. An empty list or a value of another
        // type throws, and the listener is unused.
        return InneractiveAdapterBase.InneractiveAdapter.getSpotId((InneractiveAdRequest) args.get(0));
    }
}
