package com.dralatec.traceback.bridge;

import com.applovin.sdk.AppLovinAd;

import java.util.List;

/**
 * Script handler that passes the first argument on as an AppLovinAd; the listener is unused.
 */
final class AppLovinBridge$2 implements ScriptBridge.Handler2 {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		// A list with no entries or a value of another type throws here.
		return AppLovinBridge.getBidImpressionLevelData2((AppLovinAd)p.get(0));
	}
}
