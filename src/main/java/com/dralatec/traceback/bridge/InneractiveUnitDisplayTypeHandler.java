package com.dralatec.traceback.bridge;

import java.util.List;

/**
 * Handler of the Inneractive bridge: hands the script InneractiveAdapter.parseUnitDisplayType.
 */
final class InneractiveUnitDisplayTypeHandler implements ScriptBridge.MethodHandler {
    @Override
    public final Object call(List<Object> args, ResultListener resultListener) {
        // The first argument must be a String. The result goes back to the script synchronously.
        return InneractiveAdapterBase.InneractiveAdapter.parseUnitDisplayType((String) args.get(0));
    }
}
