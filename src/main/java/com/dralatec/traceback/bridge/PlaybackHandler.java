/*
 * Script handler: casts its first argument to AdKitPlayer and returns the AdPlayback that
 * AdKitBridge.readPlayback gets from it.
 */
package com.dralatec.traceback.bridge;

import com.snap.adkit.player.AdKitPlayer;

import java.util.List;

final class PlaybackHandler implements ScriptBridge.MethodHandler {
    @Override
    public final Object call(List<Object> list, ResultListener resultListener) {
        return AdKitBridge.readPlayback((AdKitPlayer) list.get(0));
    }
}
