/*
 * Bridge method that returns the listener currently set on the ad passed as its first argument,
 * using FiveAdAdapter.listenerOf.
 */
package com.dralatec.traceback.bridge;

import com.five_corp.ad.FiveAdInterface;

import java.util.List;

final class GetListenerFunction implements ScriptBridge.MethodHandler {
  GetListenerFunction() {}

  @Override
  public final Object call(List<Object> args, ResultListener resultHook) {
    return FiveAdAdapter.listenerOf((FiveAdInterface)args.get(0));
  }
}
