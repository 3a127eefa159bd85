/*
 * Bridge method that returns the creative type of the ad given as its first argument, using
 * FiveAdAdapter.creativeTypeOf.
 */
package com.dralatec.traceback.bridge;

import com.five_corp.ad.FiveAdInterface;

import java.util.List;

final class CreativeTypeFunction implements ScriptBridge.MethodHandler {
  CreativeTypeFunction() {}

  @Override
  public final Object call(List<Object> args, ResultListener resultHook) {
    return FiveAdAdapter.creativeTypeOf((FiveAdInterface)args.get(0));
  }
}
