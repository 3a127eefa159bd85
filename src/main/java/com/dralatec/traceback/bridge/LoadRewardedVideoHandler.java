/*
 * Script handler: casts its first argument to AdKitTweakData and returns the boxed boolean from
 * AdKitBridge.shouldLoadRewardedVideo; the ResultListener is ignored.
 */
package com.dralatec.traceback.bridge;

import com.snap.adkit.config.AdKitTweakData;

import java.util.List;

final class LoadRewardedVideoHandler implements ScriptBridge.MethodHandler {
    @Override
    public final Object call(List<Object> list, ResultListener resultListener) {
        return AdKitBridge.shouldLoadRewardedVideo((AdKitTweakData) list.get(0));
    }
}
