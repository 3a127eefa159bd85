package com.dralatec.traceback.bridge;

import android.content.Context;

import java.util.List;

final class IronSourceBridge$IronSourceHelper$15 implements ScriptBridge.Handler2 {
	@Override
	public final Object call(List<Object> p, ResultListener rl) {
		// The first argument must be an Android Context; a value of another type throws
		// ClassCastException.
		return IronSourceBridge.IronSourceHelper.getBidPaymentData4((Context)p.get(0));
	}
}
