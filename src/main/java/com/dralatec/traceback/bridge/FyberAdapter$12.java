/*
 * Handles a script bridge call by casting its first argument to VirtualCurrencyResponse and
 * returning FyberAdapter.getBidPaymentData4's result; other types throw ClassCastException.
 */
package com.dralatec.traceback.bridge;

import com.fyber.currency.VirtualCurrencyResponse;

import java.util.List;

final class FyberAdapter$12 implements ScriptBridge.MethodHandler {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		return FyberAdapter.getBidPaymentData4((VirtualCurrencyResponse)p.get(0));
	}
}
