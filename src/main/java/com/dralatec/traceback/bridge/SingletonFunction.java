/*
 * Bridge method that ignores its arguments and returns the SDK's singleton through
 * FiveAdAdapter.singleton.
 */
package com.dralatec.traceback.bridge;

import java.util.List;

final class SingletonFunction implements ScriptBridge.MethodHandler {
  SingletonFunction() {}

  @Override
  public final Object call(List<Object> args, ResultListener resultHook) {
    return FiveAdAdapter.singleton();
  }
}
