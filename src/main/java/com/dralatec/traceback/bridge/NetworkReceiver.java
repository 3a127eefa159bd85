/*
 * Tracks whether the device has a usable network and notifies listeners when one becomes
 * available. The constructor registers the receiver for one broadcast action on the application
 * context. Each matching broadcast either marks the state disconnected straight away, based on a
 * boolean extra, or asks ConnectivityManager for the active network. When a network is found, it
 * calls complete() on a copy of the listeners. The connected flag and listener set are guarded by
 * the instance lock, and unregister() must follow construction to end the registration.
 */
package com.dralatec.traceback.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Checks if a network is available.
 */
public final class NetworkReceiver extends BroadcastReceiver {

    /**
     * Used by decode: each output char is XORed with i times this mask, so the mask contributes
     * nothing at index 0.
     */
    private static long keyMask;
    private static char[] keyTable;
    private static String TAG;

    static {
        // Must run before any decode call, including the TAG initializer below, because decode
        // reads keyTable.
        initKeys();
        TAG = decode(20, 187, '\u2123').intern();
    }

    private Context ctx;
    private boolean connected = false;
    private Set<Completable> listeners = new HashSet<Completable>();

    public NetworkReceiver(Context ctx) {
        // The receiver keeps the application context, so registration does not hold on to the
        // caller's context. unregister() must use this same context.
        this.ctx = ctx.getApplicationContext();

        Logger.logInfo(TAG, decode(30, 0, '\u2835').intern());
        // register the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(decode(36, 30, '\u7abd').intern());
        this.ctx.registerReceiver(this, filter);
    }

    public final void unregister() {
        // Android throws IllegalArgumentException if this receiver is not currently registered, so
        // call it once per construction.
        this.ctx.unregisterReceiver(this);
    }

    public final synchronized void addListener(Completable listener) {
        listeners.add(listener);
    }

    public final synchronized void removeListener(Completable listener) {
        listeners.remove(listener);
    }

    /**
     * Returns a copy taken under the lock, so callbacks can add or remove listeners without a
     * ConcurrentModificationException on the live set.
     */
    private synchronized Set<Completable> snapshotListeners() {
        return new HashSet<Completable>(listeners);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            // Uses the same decode arguments as the registered filter, so only that action passes.
            // A null action throws here and is caught below.
            if (!intent.getAction().equals(decode(36, 30, '\u7abd').intern())) {
                return;
            }

            Logger.logDebugTagged(TAG, decode(27, 66, '\uc1d6').intern());
            // If this extra is true, the state is set to disconnected without querying
            // ConnectivityManager.
            if (intent.getBooleanExtra(decode(14, 93, '\u2add').intern(), false)) {
                Logger.logDebugTagged(TAG, decode(31, 107, '\ub5b3').intern());
                // listeners get no callback when the connection is lost
                for (Completable completable : snapshotListeners()) {
                }
                setConnected(false);
                return;
            }
            if (checkNetwork()) {
                setConnected(true);
                // complete() runs outside the lock, on the snapshot, so a listener removed during
                // the loop may still be called once.
                for (Completable completable : snapshotListeners()) {
                    completable.complete();
                }
                return;
            }
            setConnected(false);
            // listeners get no callback when the connection is lost
            for (Completable completable : snapshotListeners()) {
            }
        } catch (Exception ex) {
            // Exceptions are reported, not rethrown, so a failing listener stops the remaining
            // callbacks without crashing the broadcast dispatch.
            ErrorReporter.logException(TAG, decode(18, 138, '\0').intern(), ex);
        }
    }

    public final synchronized boolean isConnected() {
        return connected;
    }

    private synchronized void setConnected(boolean connected) {
        this.connected = connected;
    }

    private boolean checkNetwork() {
        ConnectivityManager conman = (ConnectivityManager) ctx.getSystemService(decode(12, 175, '\0').intern());
        // This returns null when no default network exists, which the check below treats as
        // disconnected.
        NetworkInfo networkInfo = conman.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            Logger.logDebugTagged(TAG, decode(8, 156, '\0').intern() + networkInfo.getTypeName() + decode(11, 164, '\u7f73').intern());
            return true;
        }
        return false;
    }

    // decodes an encoded string from the key table
    private static String decode(int length, int offset, char key) {
        if (keyTable.length == 0) return "";
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // The multiply happens before the XORs, producing a long; the cast keeps the low 16
            // bits. For i = 0 the result is keyTable[offset] ^ key.
            chars[i] = (char) (keyTable[offset + i] ^ i * keyMask ^ key);
        }
        return new String(chars);
    }

    static void initKeys() {
        keyTable = new char[]{};
        keyMask = 3425368464523063562L;
    }

}
