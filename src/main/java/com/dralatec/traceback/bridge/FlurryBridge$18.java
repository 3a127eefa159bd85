package com.dralatec.traceback.bridge;

import com.flurry.android.ads.FlurryAdNative;

import java.util.List;

final class FlurryBridge$18 implements ScriptBridge.Handler2 {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		// The first argument must be a FlurryAdNative; otherwise this throws ClassCastException.
		return FlurryBridge.getAdParts3((FlurryAdNative)p.get(0));
	}
}
