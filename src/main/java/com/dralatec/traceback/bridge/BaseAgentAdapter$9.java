/*
 * Handles a script bridge call by casting its first argument to AdContainer and returning
 * BaseAgentAdapter.getBidImpressionLevelData3's result; other types throw ClassCastException.
 */
package com.dralatec.traceback.bridge;

import com.inmobi.ads.AdContainer;

import java.util.List;

final class BaseAgentAdapter$9 implements ScriptBridge.MethodHandler {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		return BaseAgentAdapter.getBidImpressionLevelData3((AdContainer)p.get(0));
	}
}
