/*
 * Bridge method that sets the second argument as the listener of the ad given first, using
 * FiveAdAdapter.setListener, and always returns null.
 */
package com.dralatec.traceback.bridge;

import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdListener;

import java.util.List;

final class SetListenerFunction implements ScriptBridge.MethodHandler {
  SetListenerFunction() {}

  @Override
  public final Object call(List<Object> args, ResultListener resultHook) {
    FiveAdAdapter.setListener((FiveAdInterface)args.get(0), (FiveAdListener)args.get(1));
    return null;
  }
}
