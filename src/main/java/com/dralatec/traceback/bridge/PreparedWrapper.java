package com.dralatec.traceback.bridge;

import android.media.MediaPlayer;

class PreparedWrapper implements PlayerEvent.PlayerListener {

    private MediaPlayer.OnPreparedListener wrappedListener;

    PreparedWrapper(MediaPlayer.OnPreparedListener listener) {
        this.wrappedListener = listener;
    }

    @Override
    public final void onPlayerEvent(PlayerEvent event, MediaPlayer player) {
        wrappedListener.onPrepared(player);
    }
}
