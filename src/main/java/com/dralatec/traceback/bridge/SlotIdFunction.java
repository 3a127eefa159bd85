/*
 * Bridge method that returns the slot ID of the ad given as its first argument, using
 * FiveAdAdapter.slotIdOf.
 */
package com.dralatec.traceback.bridge;

import com.five_corp.ad.FiveAdInterface;

import java.util.List;

final class SlotIdFunction implements ScriptBridge.MethodHandler {
  SlotIdFunction() {}

  @Override
  public final Object call(List<Object> args, ResultListener resultHook) {
    return FiveAdAdapter.slotIdOf((FiveAdInterface)args.get(0));
  }
}
