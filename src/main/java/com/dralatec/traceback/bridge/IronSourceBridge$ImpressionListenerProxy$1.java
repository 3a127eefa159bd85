package com.dralatec.traceback.bridge;

import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

import java.util.List;

/**
 * Script handler that passes the first argument to setListener as an ImpressionDataListener.
 */
final class IronSourceBridge$ImpressionListenerProxy$1 implements ScriptBridge.Handler2 {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		IronSourceBridge.ImpressionListenerProxy.setListener((ImpressionDataListener)p.get(0));
		// setListener returns nothing, so the script always receives null; a wrong argument type
		// throws ClassCastException.
		return null;
	}
}
