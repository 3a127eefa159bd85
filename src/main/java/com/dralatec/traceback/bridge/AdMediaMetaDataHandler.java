/*
 * Script handler: casts its first argument to AdKitAd and returns its media metadata via
 * AdKitBridge.readAdMediaMetaData.
 */
package com.dralatec.traceback.bridge;

import com.snap.adkit.external.AdKitAd;

import java.util.List;

final class AdMediaMetaDataHandler implements ScriptBridge.MethodHandler {
    @Override
    public final Object call(List<Object> list, ResultListener resultListener) {
        return AdKitBridge.readAdMediaMetaData((AdKitAd) list.get(0));
    }
}
