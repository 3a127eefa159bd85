package com.dralatec.traceback.bridge;

import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;

import java.util.List;

/**
 * Script handler for the native overload; it needs the FlurryAdNative first, then its native
 * listener.
 */
final class FlurryBridge$17 implements ScriptBridge.Handler2 {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		FlurryBridge.startTimedAdEvent((FlurryAdNative)p.get(0), (FlurryAdNativeListener)p.get(1));
		// The target method returns nothing, so the script always receives null here.
		return null;
	}
}
