/*
 * Handles a script bridge call by passing its first two arguments, as InterstitialAd and
 * InterstitialAdListenerProxy, to FacebookAdBridge.buildLoadAdConfig; the bridge always gets null
 * back.
 */
package com.dralatec.traceback.bridge;

import com.facebook.ads.InterstitialAd;

import java.util.List;

final class FacebookAdBridge$11 implements ScriptBridge.MethodHandler {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		FacebookAdBridge.buildLoadAdConfig((InterstitialAd)p.get(0), (FacebookAdBridge.InterstitialAdListenerProxy)p.get(1));
		return null;
	}
}
