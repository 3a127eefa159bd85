/*
 * Adapts a MediaPlayer.OnPreparedListener to PreparedListenerProxy's callback, forwarding each
 * onPrepare call to the wrapped listener and ignoring the proxy argument.
 */
package com.dralatec.traceback.bridge;

import android.media.MediaPlayer;

class PreparedWrapper implements PreparedListenerProxy.PlayerListener {

    private MediaPlayer.OnPreparedListener wrappedListener;

    PreparedWrapper(MediaPlayer.OnPreparedListener listener) {
        this.wrappedListener = listener;
    }

    @Override
    public final void onPrepare(PreparedListenerProxy event, MediaPlayer player) {
        wrappedListener.onPrepared(player);
    }
}
