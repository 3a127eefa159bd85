package com.dralatec.traceback.bridge;

import com.applovin.sdk.AppLovinAd;

import java.util.List;

/**
 * Script handler that passes its first argument, cast to AppLovinAd, on; the listener is unused.
 */
final class AppLovinBridge$1 implements ScriptBridge.Handler2 {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		// A list with no entries throws IndexOutOfBoundsException; a value of another type throws
		// ClassCastException.
		return AppLovinBridge.getBidImpressionLevelData((AppLovinAd)p.get(0));
	}
}
