package com.dralatec.traceback.bridge;

import com.applovin.adview.AppLovinInterstitialAdDialog;

import java.util.List;

/**
 * Script handler that needs two arguments: the interstitial dialog first, then an
 * InterstitialShowListener.
 */
final class AppLovinBridge$12 implements ScriptBridge.Handler2 {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		AppLovinBridge.setAdDisplayListener((AppLovinInterstitialAdDialog)p.get(0), (AppLovinBridge.InterstitialShowListener)p.get(1));
		// The target method returns nothing, so the script always receives null here.
		return null;
	}
}
