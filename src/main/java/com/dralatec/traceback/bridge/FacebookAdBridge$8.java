/*
 * Handles a script bridge call by casting its first argument to the Facebook Ad type and returning
 * FacebookAdBridge.getBidImpressionLevelData's result.
 */
package com.dralatec.traceback.bridge;

import com.facebook.ads.Ad;

import java.util.List;

final class FacebookAdBridge$8 implements ScriptBridge.MethodHandler {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		return FacebookAdBridge.getBidImpressionLevelData((Ad)p.get(0));
	}
}
