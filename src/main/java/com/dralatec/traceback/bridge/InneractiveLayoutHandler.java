/*
 * Bridge handler that casts the first argument to the fullscreen ad activity and returns the
 * adapter's getLayout result for it.
 */
package com.dralatec.traceback.bridge;

import com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity;

import java.util.List;

/**
 * Handler of the Inneractive bridge: hands the script InneractiveAdapter.getLayout.
 */
final class InneractiveLayoutHandler implements ScriptBridge.MethodHandler {
    @Override
    public final Object call(List<Object> args, ResultListener resultListener) {
        // An empty args list throws IndexOutOfBoundsException.
        return InneractiveAdapterBase.InneractiveAdapter.getLayout((InneractiveFullscreenAdActivity) args.get(0));
    }
}
