package com.dralatec.traceback.bridge;

import com.flurry.android.ads.FlurryAdInterstitial;

import java.util.List;

final class FlurryBridge$14 implements ScriptBridge.Handler2 {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		// The first argument must be a FlurryAdInterstitial; otherwise this throws
		// ClassCastException.
		return FlurryBridge.getAdParts((FlurryAdInterstitial)p.get(0));
	}
}
