package com.dralatec.traceback.bridge;

import com.applovin.adview.AppLovinInterstitialAdDialog;

import java.util.List;

/**
 * Script handler that needs two arguments: the interstitial dialog first, then an
 * InterstitialListenerProxy.
 */
final class AppLovinBridge$16 implements ScriptBridge.Handler2 {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		AppLovinBridge.setInterstitialListener((AppLovinInterstitialAdDialog)p.get(0), (AppLovinBridge.InterstitialListenerProxy)p.get(1));
		// The target method returns nothing, so the script always receives null here.
		return null;
	}
}
