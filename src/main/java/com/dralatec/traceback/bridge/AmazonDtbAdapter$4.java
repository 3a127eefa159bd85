package com.dralatec.traceback.bridge;

import com.amazon.device.ads.DTBAdSize;

import java.util.List;

final class AmazonDtbAdapter$4 implements ScriptBridge.Handler2 {
    @Override
    public final Object call(List<Object> args, ResultListener resultListener) {
        return AmazonDtbAdapter.access$19000((DTBAdSize)(args.get(0)));
    }
}
