package com.dralatec.traceback.bridge;

import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;

import java.util.List;

/**
 * Script handler for the interstitial overload; it needs the FlurryAdInterstitial first, then its
 * listener.
 */
final class FlurryBridge$19 implements ScriptBridge.Handler2 {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		FlurryBridge.startTimedAdEvent((FlurryAdInterstitial)p.get(0), (FlurryAdInterstitialListener)p.get(1));
		// The target method returns nothing, so the script always receives null here.
		return null;
	}
}
