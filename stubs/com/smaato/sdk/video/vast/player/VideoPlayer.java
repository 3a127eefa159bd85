// Stand-in for the Smaato SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.smaato.sdk.video.vast.player;

import com.smaato.sdk.video.vast.player.exception.VideoPlayerException;

public class VideoPlayer {
    public interface LifecycleListener {
        void onStarted(VideoPlayer player);

        void onResumed(VideoPlayer player);

        void onSeekComplete(VideoPlayer player);

        void onPaused(VideoPlayer player);

        void onStopped(VideoPlayer player);

        void onReleased(VideoPlayer player);

        void onCompleted(VideoPlayer player);

        void onReset(VideoPlayer player);

        void onError(VideoPlayer player, VideoPlayerException exception);
    }
}
