package com.dralatec.traceback.bridge;

import com.amazon.device.ads.DTBAdResponse;

import java.util.List;

final class AmazonDtbAdapter$20 implements ScriptBridge.Handler2 {
    @Override
    public final Object call(List<Object> args, ResultListener resultListener) {
        return AmazonDtbAdapter.access$13200((DTBAdResponse)(args.get(0)));
    }
}
