package com.dralatec.traceback.bridge;

import com.flurry.android.ads.FlurryAdNativeAsset;

import java.util.List;

final class FlurryBridge$4 implements ScriptBridge.Handler2 {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		// The first argument must be a FlurryAdNativeAsset; otherwise this throws
		// ClassCastException.
		return FlurryBridge.getImageUri((FlurryAdNativeAsset)p.get(0));
	}
}
