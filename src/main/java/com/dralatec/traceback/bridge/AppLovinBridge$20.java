package com.dralatec.traceback.bridge;

import com.applovin.adview.AdViewController;

import java.util.List;

/**
 * Script handler that needs two arguments: the AdViewController first, then the
 * AdViewControllerListener.
 */
final class AppLovinBridge$20 implements ScriptBridge.Handler2 {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		AppLovinBridge.unregisterListener((AdViewController)p.get(0), (AppLovinBridge.AdViewControllerListener)p.get(1));
		// The target method returns nothing, so the script always receives null.
		return null;
	}
}
