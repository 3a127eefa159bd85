package com.dralatec.traceback.bridge;

import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdBannerListener;

import java.util.List;

/**
 * Script handler that needs two arguments: the FlurryAdBanner first, then its banner listener.
 */
final class FlurryBridge$11 implements ScriptBridge.Handler2 {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		FlurryBridge.setAdListener((FlurryAdBanner)p.get(0), (FlurryAdBannerListener)p.get(1));
		// The target method returns nothing, so the script always receives null here.
		return null;
	}
}
