package com.dralatec.traceback.bridge;

import java.util.List;

final class AmazonDtbAdapter$13 implements ScriptBridge.Handler2 {
    @Override
    public final Object call(List<Object> args, ResultListener resultListener) {
        return AmazonDtbAdapter.access$11800();
    }
}
