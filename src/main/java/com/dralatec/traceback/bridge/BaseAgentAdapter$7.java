/*
 * Handles a script bridge call by casting its first argument to String and returning
 * BaseAgentAdapter.getBidPaymentData's result.
 */
package com.dralatec.traceback.bridge;

import java.util.List;

final class BaseAgentAdapter$7 implements ScriptBridge.MethodHandler {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		return BaseAgentAdapter.getBidPaymentData((String)p.get(0));
	}
}
