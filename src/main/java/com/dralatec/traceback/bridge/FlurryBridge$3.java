package com.dralatec.traceback.bridge;

import java.util.List;

final class FlurryBridge$3 implements ScriptBridge.Handler2 {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		// The first argument must be a String; anything else throws ClassCastException.
		return FlurryBridge.getBidPaymentData2((String)p.get(0));
	}
}
