/*
 * Handles a script bridge call by casting its first argument to VirtualCurrencyResponse and
 * returning FyberAdapter.getBidImpressionLevelData2's result; an empty list throws
 * IndexOutOfBoundsException.
 */
package com.dralatec.traceback.bridge;

import com.fyber.currency.VirtualCurrencyResponse;

import java.util.List;

final class FyberAdapter$3 implements ScriptBridge.MethodHandler {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		return FyberAdapter.getBidImpressionLevelData2((VirtualCurrencyResponse)p.get(0));
	}
}
