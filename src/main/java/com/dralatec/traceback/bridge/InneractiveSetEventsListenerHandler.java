package com.dralatec.traceback.bridge;

import com.fyber.inneractive.sdk.external.InneractiveContentController;

import java.util.List;

/**
 * Handler of the Inneractive bridge: hands the script InneractiveAdapter.setEventsListener.
 */
final class InneractiveSetEventsListenerHandler implements ScriptBridge.MethodHandler {
    @Override
    public final Object call(List<Object> args, ResultListener resultListener) {
        // Needs at least two arguments: the content controller first, then its EventsListener.
        // Either may be null.
        InneractiveAdapterBase.InneractiveAdapter.setEventsListener((InneractiveContentController) args.get(0), (InneractiveContentController.EventsListener) args.get(1));
        // The script always receives null, whatever the setter did.
        return null;
    }
}
