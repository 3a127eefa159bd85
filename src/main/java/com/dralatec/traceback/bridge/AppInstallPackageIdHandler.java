package com.dralatec.traceback.bridge;

import com.snap.adkit.external.AppInstallMediaMetaData;

import java.util.List;

final class AppInstallPackageIdHandler implements ScriptBridge.Handler2 {
    @Override
    public final Object call(List<Object> list, ResultListener resultListener) {
        return AdKitBridge.readPackageId((AppInstallMediaMetaData) list.get(0));
    }
}
