package com.dralatec.traceback.bridge;

import android.media.MediaPlayer;

class CompletionWrapper implements CompletionInterceptor.CompletionCallback {

    private MediaPlayer.OnCompletionListener wrappedLauncher;

    CompletionWrapper(MediaPlayer.OnCompletionListener listener) {
        this.wrappedLauncher = listener;
    }

    @Override
    public final void onCompletionEvent(CompletionInterceptor interceptor, MediaPlayer player) {
        wrappedLauncher.onCompletion(player);
    }
}
