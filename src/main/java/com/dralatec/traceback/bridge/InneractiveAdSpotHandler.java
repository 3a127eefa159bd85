/*
 * Bridge handler that casts the first argument to a view unit controller and returns the adapter's
 * getAdSpot result for it.
 */
package com.dralatec.traceback.bridge;

import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;

import java.util.List;

/**
 * Handler of the Inneractive bridge: hands the script InneractiveAdapter.getAdSpot.
 */
final class InneractiveAdSpotHandler implements ScriptBridge.MethodHandler {
    @Override
    public final Object call(List<Object> args, ResultListener resultListener) {
        // An empty args list throws here.
        return InneractiveAdapterBase.InneractiveAdapter.getAdSpot((InneractiveAdViewUnitController) args.get(0));
    }
}
