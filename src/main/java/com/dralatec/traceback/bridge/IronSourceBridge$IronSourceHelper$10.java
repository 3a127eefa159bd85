package com.dralatec.traceback.bridge;

import com.ironsource.mediationsdk.model.Placement;

import java.util.List;

final class IronSourceBridge$IronSourceHelper$10 implements ScriptBridge.Handler2 {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		// The Placement overload is picked here; the String overload is bound by a separate
		// handler.
		return IronSourceBridge.IronSourceHelper.getBidPaymentData((Placement)p.get(0));
	}
}
