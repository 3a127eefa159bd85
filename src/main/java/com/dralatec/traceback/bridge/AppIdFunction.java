/*
 * Bridge method that returns the app ID held by the config object passed as its first argument.
 */
package com.dralatec.traceback.bridge;

import com.five_corp.ad.FiveAdConfig;

import java.util.List;

final class AppIdFunction implements ScriptBridge.MethodHandler {
  AppIdFunction() {}

  @Override
  public final Object call(List<Object> args, ResultListener resultHook) {
    return FiveAdAdapter.appIdOf((FiveAdConfig)args.get(0));
  }
}
