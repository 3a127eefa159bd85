/*
 * Script handler: casts the first two arguments to SnapAdKit and SnapAdEventListener, registers
 * the listener through AdKitBridge.setupListener, and returns null since there is no result.
 */
package com.dralatec.traceback.bridge;

import com.snap.adkit.external.SnapAdEventListener;
import com.snap.adkit.external.SnapAdKit;

import java.util.List;

final class SetupListenerHandler implements ScriptBridge.MethodHandler {
    @Override
    public final Object call(List<Object> list, ResultListener resultListener) {
        AdKitBridge.setupListener((SnapAdKit) list.get(0), (SnapAdEventListener) list.get(1));
        return null;
    }
}
