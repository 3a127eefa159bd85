package com.dralatec.traceback.bridge;

import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;

import java.util.List;

final class AmazonDtbAdapter$1 implements ScriptBridge.Handler2 {
    @Override
    public final Object call(List<Object> args, ResultListener resultListener) {
        return AmazonDtbAdapter.access$18900((DTBAdResponse)(args.get(0)), (DTBAdSize)(args.get(1)));
    }
}
