/*
 * Bridge method that takes a custom-layout ad as its first argument and returns its advertiser
 * name through FiveAdAdapter.
 */
package com.dralatec.traceback.bridge;

import com.five_corp.ad.FiveAdCustomLayout;

import java.util.List;

final class AdvertiserNameFunction implements ScriptBridge.MethodHandler {
  AdvertiserNameFunction() {}

  @Override
  public final Object call(List<Object> args, ResultListener resultHook) {
    return FiveAdAdapter.advertiserNameOf((FiveAdCustomLayout)args.get(0));
  }
}
