package com.dralatec.traceback.bridge;

import com.applovin.mediation.MaxAd;

import java.util.List;

/**
 * Script handler for MaxAd arguments; the listener is unused and the result is returned
 * synchronously.
 */
final class AppLovinBridge$10 implements ScriptBridge.Handler2 {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		// A list with no entries throws IndexOutOfBoundsException; a value of another type throws
		// ClassCastException.
		return AppLovinBridge.getBidImpressionLevelData((MaxAd)p.get(0));
	}
}
