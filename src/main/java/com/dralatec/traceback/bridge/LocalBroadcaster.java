/*
 * Wraps the app-wide LocalBroadcastManager in a lazily created singleton and records each receiver
 * registered through it. This lets clear unregister all of them at once and reset the flag that
 * register sets. Sending goes straight to the manager, and all other methods are synchronized on
 * the instance.
 */
package com.dralatec.traceback.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's in-process broadcasts (LocalBroadcasts is the same role): EventBroadcaster sends and
 * registers through it; register() marks it in use for a start-up and clear() drops every
 * receiver registered since, at shutdown.
 */
final class LocalBroadcaster {
    private static LocalBroadcaster instance;
    private final LocalBroadcastManager manager;
    private final List<BroadcastReceiver> receivers = new ArrayList<>();
    private boolean registered;

    private LocalBroadcaster(Context context) {
        // Using the application context keeps the singleton from holding an activity.
        manager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    static synchronized LocalBroadcaster getInstance(Context context) {
        // The first caller's context is used; later callers' contexts are ignored.
        if (instance == null) {
            instance = new LocalBroadcaster(context);
        }
        return instance;
    }

    synchronized void register() {
        registered = true;
    }

    synchronized void clear() {
        // Receivers already removed through unregisterReceiver are no longer listed, so they are
        // not unregistered again here.
        for (BroadcastReceiver receiver : receivers) {
            manager.unregisterReceiver(receiver);
        }
        receivers.clear();
        registered = false;
    }

    synchronized void registerReceiver(BroadcastReceiver receiver, android.content.IntentFilter filter) {
        // Registering the same receiver twice lists it twice.
        receivers.add(receiver);
        manager.registerReceiver(receiver, filter);
    }

    synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        receivers.remove(receiver);
        manager.unregisterReceiver(receiver);
    }

    /**
     * This method is not synchronized and reads only the final manager field. It returns whether
     * any receiver matched the intent.
     */
    boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
