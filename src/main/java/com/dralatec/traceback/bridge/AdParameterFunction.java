/*
 * Bridge method that returns the parameter string of the ad passed as its first argument, using
 * FiveAdAdapter.adParameterOf.
 */
package com.dralatec.traceback.bridge;

import com.five_corp.ad.FiveAdInterface;

import java.util.List;

final class AdParameterFunction implements ScriptBridge.MethodHandler {
  AdParameterFunction() {}

  @Override
  public final Object call(List<Object> args, ResultListener resultHook) {
    return FiveAdAdapter.adParameterOf((FiveAdInterface)args.get(0));
  }
}
