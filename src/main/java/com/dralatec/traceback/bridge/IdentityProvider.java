package com.dralatec.traceback.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/** An id the SDK makes for this install when the device gives none: made once, then kept in the SDK's preferences. */
final class IdentityProvider {
    private static final String ID_KEY = "installId";
    private static IdentityProvider instance;
    private final Context context;

    private IdentityProvider(Context context) {
        // Keeps the application context, so the singleton holds on to no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later contexts are ignored.
     */
    static synchronized IdentityProvider getInstance(Context context) {
        if (instance == null) {
            instance = new IdentityProvider(context);
        }
        return instance;
    }

    /**
     * Synchronized so two threads cannot each make and store a different id.
     */
    synchronized String getId() {
        SharedPreferences prefs = ClassNames.getSharedPrefs(context);
        String id = prefs.getString(ID_KEY, null);
        // A missing or empty stored id is replaced by a new random UUID.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(ID_KEY, id).apply();
        }
        return id;
    }
}
