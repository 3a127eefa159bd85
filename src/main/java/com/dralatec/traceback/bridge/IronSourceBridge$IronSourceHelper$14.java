package com.dralatec.traceback.bridge;

import com.ironsource.mediationsdk.utils.RewardedVideoHelper;

import java.util.List;

final class IronSourceBridge$IronSourceHelper$14 implements ScriptBridge.Handler2 {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		// The first argument must be a RewardedVideoHelper; a list with no entries or a value of
		// another type throws.
		return IronSourceBridge.IronSourceHelper.getBidPaymentData3((RewardedVideoHelper)p.get(0));
	}
}
