package com.dralatec.traceback.bridge;

import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

import java.util.List;

/**
 * Script handler that passes the first argument to removeListener; it should be the same listener
 * object that was set.
 */
final class IronSourceBridge$ImpressionListenerProxy$3 implements ScriptBridge.Handler2 {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		IronSourceBridge.ImpressionListenerProxy.removeListener((ImpressionDataListener)p.get(0));
		// removeListener returns nothing, so the script always receives null; a wrong argument
		// type throws ClassCastException.
		return null;
	}
}
