package com.dralatec.traceback.bridge;

import java.util.List;

final class IronSourceBridge$IronSourceHelper$8 implements ScriptBridge.Handler2 {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		// The String overload is picked here; the Placement overload is bound by a separate
		// handler.
		return IronSourceBridge.IronSourceHelper.getBidPaymentData((String)p.get(0));
	}
}
