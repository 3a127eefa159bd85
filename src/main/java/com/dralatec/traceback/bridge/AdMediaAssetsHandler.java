/*
 * Script handler: casts its first argument to AdMediaMetaData and returns the assets that
 * AdKitBridge.readAssets reads from it.
 */
package com.dralatec.traceback.bridge;

import com.snap.adkit.external.AdMediaMetaData;

import java.util.List;

final class AdMediaAssetsHandler implements ScriptBridge.MethodHandler {
    @Override
    public final Object call(List<Object> list, ResultListener resultListener) {
        return AdKitBridge.readAssets((AdMediaMetaData) list.get(0));
    }
}
