/*
 * Script handler: casts its first argument to AppInstallMediaMetaData and returns its app title
 * through AdKitBridge.readAppTitle; the ResultListener is ignored.
 */
package com.dralatec.traceback.bridge;

import com.snap.adkit.external.AppInstallMediaMetaData;

import java.util.List;

final class AppInstallTitleHandler implements ScriptBridge.MethodHandler {
    @Override
    public final Object call(List<Object> list, ResultListener resultListener) {
        return AdKitBridge.readAppTitle((AppInstallMediaMetaData) list.get(0));
    }
}
