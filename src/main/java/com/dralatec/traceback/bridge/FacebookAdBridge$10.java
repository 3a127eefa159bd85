/*
 * Handles a script bridge call by passing its first two arguments, as AdView and AdListenerProxy,
 * to FacebookAdBridge.buildLoadAdConfig, then returning null.
 */
package com.dralatec.traceback.bridge;

import com.facebook.ads.AdView;

import java.util.List;

final class FacebookAdBridge$10 implements ScriptBridge.MethodHandler {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		FacebookAdBridge.buildLoadAdConfig((AdView)p.get(0), (FacebookAdBridge.AdListenerProxy)p.get(1));
		return null;
	}
}
