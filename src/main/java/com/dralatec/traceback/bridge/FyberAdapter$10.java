/*
 * Handles a script bridge call by casting its first argument to String and returning
 * FyberAdapter.getBidImpressionLevelData2's result.
 */
package com.dralatec.traceback.bridge;

import java.util.List;

final class FyberAdapter$10 implements ScriptBridge.MethodHandler {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		return FyberAdapter.getBidImpressionLevelData2((String)p.get(0));
	}
}
