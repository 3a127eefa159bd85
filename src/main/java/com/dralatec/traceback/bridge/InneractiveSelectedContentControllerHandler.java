package com.dralatec.traceback.bridge;

import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import java.util.List;

/**
 * Handler of the Inneractive bridge: hands the script InneractiveAdapter.getSelectedContentController.
 */
final class InneractiveSelectedContentControllerHandler implements ScriptBridge.MethodHandler {
    @Override
    public final Object call(List<Object> args, ResultListener resultListener) {
        // Reads only the first argument, which must be an InneractiveUnitController or null. An
        // empty list throws.
        return InneractiveAdapterBase.InneractiveAdapter.getSelectedContentController((InneractiveUnitController) args.get(0));
    }
}
