package com.dralatec.traceback.bridge;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;

/** Callbacks for attaching to activities, views and media players. */
public interface EventCallbacks {
    View createOverlayView(Activity activity);
    <T> Accessor<T> createRequest(Object context, Query query);
    void onPlaybackProgress(MediaPlayer player, PlaybackProgressHook.PlayerListener listener);
    void onPlaybackError(MediaPlayer player, PlaybackErrorHook.PlayerCompletionListener listener);
    void onPlaybackCompleted(MediaPlayer player, PlaybackCompletionHook.CompletionCallback callback);
    void attachPlayerCallback(MediaPlayer player, PlaybackStateHook.PlayerCallback callback);
    String resolveUrl(CredentialProvider.DefaultCredentials credentials, MessageListener listener);
    void attachViewListener(View target, ClickHook.ClickCallback callback);
    void attachViewGestures(View target, GestureHook.TouchCallback callback);
}
