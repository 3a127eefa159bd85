// Stand-in for the Snap Kit playback SDK (ad service, not rebuilt): only the members this project's bridges call.
package com.snapchat.kit.sdk.playback.api.ui;

import com.snapchat.kit.sdk.playback.api.models.NavigateDirection;
import com.snapchat.kit.sdk.playback.api.models.PlaybackPageModel;

public interface PlaybackCorePlayerEventListener {
    void onMediaStateUpdate(String pageId, MediaState mediaState);

    void onPageHidden(PlaybackPageModel page, PageEventTrigger trigger, MediaState mediaState);

    void onPageVisible(PlaybackPageModel page, PageEventTrigger trigger, MediaState mediaState);

    void onRequestClosePlayer();

    void onMediaError(String pageId, Throwable error);

    void onPageChanging(PlaybackPageModel from, PlaybackPageModel to, PageEventTrigger trigger,
            NavigateDirection direction, MediaState mediaState, long positionMs);

    void onPlaylistCompleted();
}
