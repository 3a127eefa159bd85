package com.dralatec.traceback.bridge;

import com.applovin.adview.AppLovinAdView;

import java.util.List;

/**
 * Script handler whose first argument must be an AppLovinAdView, not an AppLovinAd.
 */
final class AppLovinBridge$5 implements ScriptBridge.Handler2 {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		// A list with no entries or a value of another type throws here.
		return AppLovinBridge.getBidImpressionLevelData4((AppLovinAdView)p.get(0));
	}
}
