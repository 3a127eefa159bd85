package com.dralatec.traceback.bridge;

import com.flurry.android.AdCreative;

import java.util.List;

final class FlurryBridge$13 implements ScriptBridge.Handler2 {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		// The first argument must be an AdCreative; otherwise this throws ClassCastException.
		return FlurryBridge.getBidPaymentData3((AdCreative)p.get(0));
	}
}
