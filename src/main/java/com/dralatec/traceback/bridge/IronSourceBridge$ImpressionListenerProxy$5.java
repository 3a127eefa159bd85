package com.dralatec.traceback.bridge;

import com.ironsource.mediationsdk.impressionData.ImpressionData;

import java.util.List;

final class IronSourceBridge$ImpressionListenerProxy$5 implements ScriptBridge.Handler2 {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		// The first argument must be an ImpressionData; its result goes back to the script
		// synchronously, and the listener is unused.
		return IronSourceBridge.ImpressionListenerProxy.calculatePurchase((ImpressionData)p.get(0));
	}
}
