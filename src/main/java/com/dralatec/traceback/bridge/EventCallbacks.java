/*
 * Declares the hooks a bridge implementation supplies: an overlay view for an activity, a typed
 * accessor built from a query, listener proxies registered on media players and on views, and a
 * URL resolved from default credentials and a message listener. Being an interface, it holds no
 * state.
 */
package com.dralatec.traceback.bridge;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;

/** Callbacks for attaching to activities, views and media players. */
public interface EventCallbacks {
    View createOverlayView(Activity activity);
    <T> Accessor<T> createRequest(Object context, Query query);
    void onPlaybackProgress(MediaPlayer player, PreparedListenerProxy.PlayerListener listener);
    void onPlaybackError(MediaPlayer player, SeekListenerProxy.PlayerCompletionListener listener);
    void onPlaybackCompleted(MediaPlayer player, CompletionListenerProxy.CompletionCallback callback);
    void attachPlayerCallback(MediaPlayer player, InfoListenerProxy.PlayerErrorListener callback);
    String resolveUrl(Credentials.DefaultCredentials credentials, MessageListener listener);
    void attachViewListener(View target, ClickInterceptor.ClickCallback callback);
    void attachViewGestures(View target, TouchEvent.TouchCallback callback);
}
