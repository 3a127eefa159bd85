/*
 * Adapts a MediaPlayer.OnCompletionListener to CompletionListenerProxy's callback, passing each
 * completed player to the wrapped listener and ignoring the proxy argument.
 */
package com.dralatec.traceback.bridge;

import android.media.MediaPlayer;

class CompletionWrapper implements CompletionListenerProxy.CompletionCallback {

    private MediaPlayer.OnCompletionListener wrappedLauncher;

    CompletionWrapper(MediaPlayer.OnCompletionListener listener) {
        this.wrappedLauncher = listener;
    }

    @Override
    public final void onWrappedCompletion(CompletionListenerProxy interceptor, MediaPlayer player) {
        wrappedLauncher.onCompletion(player);
    }
}
