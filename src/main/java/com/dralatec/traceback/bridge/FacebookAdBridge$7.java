/*
 * Handles a script bridge call by ignoring its arguments and returning
 * FacebookAdBridge.getImpressionTime().
 */
package com.dralatec.traceback.bridge;

import java.util.List;

final class FacebookAdBridge$7 implements ScriptBridge.MethodHandler {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		return FacebookAdBridge.getImpressionTime();
	}
}
