/*
 * Handles a script bridge call by casting its first argument to the Fyber Ad type and returning
 * FyberAdapter.getBidImpressionLevelData5's result.
 */
package com.dralatec.traceback.bridge;

import com.fyber.ads.Ad;

import java.util.List;

final class FyberAdapter$2 implements ScriptBridge.MethodHandler {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		return FyberAdapter.getBidImpressionLevelData5((Ad)p.get(0));
	}
}
