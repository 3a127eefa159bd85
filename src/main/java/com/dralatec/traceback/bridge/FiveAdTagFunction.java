/*
 * Bridge method that returns the tag string of the ad given as its first argument, using
 * FiveAdAdapter.fiveAdTagOf.
 */
package com.dralatec.traceback.bridge;

import com.five_corp.ad.FiveAdInterface;

import java.util.List;

final class FiveAdTagFunction implements ScriptBridge.MethodHandler {
  FiveAdTagFunction() {}

  @Override
  public final Object call(List<Object> args, ResultListener resultHook) {
    return FiveAdAdapter.fiveAdTagOf((FiveAdInterface)args.get(0));
  }
}
