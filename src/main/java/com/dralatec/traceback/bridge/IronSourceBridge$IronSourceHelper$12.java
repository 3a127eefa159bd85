package com.dralatec.traceback.bridge;

import com.ironsource.mediationsdk.IronSourceBannerLayout;

import java.util.List;

final class IronSourceBridge$IronSourceHelper$12 implements ScriptBridge.Handler2 {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		// The first argument must be an IronSourceBannerLayout; a list with no entries or a value
		// of another type throws.
		return IronSourceBridge.IronSourceHelper.getBidPaymentData2((IronSourceBannerLayout)p.get(0));
	}
}
