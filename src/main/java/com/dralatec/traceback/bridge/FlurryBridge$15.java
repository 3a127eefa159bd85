package com.dralatec.traceback.bridge;

import com.flurry.android.ads.FlurryAdBanner;

import java.util.List;

final class FlurryBridge$15 implements ScriptBridge.Handler2 {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		// The first argument must be a FlurryAdBanner; otherwise this throws ClassCastException.
		return FlurryBridge.getImage((FlurryAdBanner)p.get(0));
	}
}
