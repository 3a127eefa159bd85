/*
 * Ignores its arguments and returns the SnapAdKit that AdKitBridge.readSnapAdKit gets from
 * AdKitApplication.
 */
package com.dralatec.traceback.bridge;

import java.util.List;

final class SnapAdKitHandler implements ScriptBridge.MethodHandler {
    @Override
    public final Object call(List<Object> list, ResultListener resultListener) {
        return AdKitBridge.readSnapAdKit();
    }
}
