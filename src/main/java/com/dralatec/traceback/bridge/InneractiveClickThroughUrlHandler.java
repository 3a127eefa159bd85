/*
 * Bridge handler that casts the first argument to an ad spot and returns the adapter's
 * getClickThroughUrl value synchronously.
 */
package com.dralatec.traceback.bridge;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;

import java.util.List;

/**
 * Handler of the Inneractive bridge: hands the script InneractiveAdapter.getClickThroughUrl.
 */
final class InneractiveClickThroughUrlHandler implements ScriptBridge.MethodHandler {
    @Override
    public final Object call(List<Object> args, ResultListener resultListener) {
        // resultListener is ignored, and the value goes back as the return.
        return InneractiveAdapterBase.InneractiveAdapter.getClickThroughUrl((InneractiveAdSpot) args.get(0));
    }
}
