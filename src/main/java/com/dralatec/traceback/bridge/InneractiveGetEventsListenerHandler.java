/*
 * Bridge handler that passes the first argument, cast to a fullscreen video content controller, to
 * the adapter's static getEventsListener and returns its result.
 */
package com.dralatec.traceback.bridge;

import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;

import java.util.List;

/**
 * Handler of the Inneractive bridge: hands the script InneractiveAdapter.getEventsListener.
 */
final class InneractiveGetEventsListenerHandler implements ScriptBridge.MethodHandler {
    @Override
    public final Object call(List<Object> args, ResultListener resultListener) {
        // A mistyped argument throws ClassCastException.
        return InneractiveAdapterBase.InneractiveAdapter.getEventsListener((InneractiveFullscreenVideoContentController) args.get(0));
    }
}
