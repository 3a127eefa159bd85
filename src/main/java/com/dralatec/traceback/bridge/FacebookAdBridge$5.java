/*
 * Handles a script bridge call by casting its first argument to AdAdapter and returning
 * FacebookAdBridge.getBidImpressionLevelData2's result; an empty list throws
 * IndexOutOfBoundsException.
 */
package com.dralatec.traceback.bridge;

import com.facebook.ads.internal.adapters.AdAdapter;

import java.util.List;

final class FacebookAdBridge$5 implements ScriptBridge.MethodHandler {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		return FacebookAdBridge.getBidImpressionLevelData2((AdAdapter)p.get(0));
	}
}
