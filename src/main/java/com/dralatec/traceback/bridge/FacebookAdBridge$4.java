/*
 * Handles a script bridge call by casting its first argument to AdView and returning
 * FacebookAdBridge.getBidImpressionLevelData's result.
 */
package com.dralatec.traceback.bridge;

import com.facebook.ads.AdView;

import java.util.List;

final class FacebookAdBridge$4 implements ScriptBridge.MethodHandler {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		return FacebookAdBridge.getBidImpressionLevelData((AdView)p.get(0));
	}
}
