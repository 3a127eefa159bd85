/*
 * Static wrappers over android.util.Log, one for each level; every method but errorWithTag uses
 * the fixed tag.
 */
package com.fenlania.internal.util;

import android.util.Log;

/**
 * The SDK's log lines, under the tag "TRLogTag" unless a tag is given.
 */
public final class Logger {
    private static final String TAG = "TRLogTag";

    private Logger() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    /**
     * Error level, with the throwable's stack trace added to the line.
     */
    public static void exception(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    /**
     * The only method whose tag the caller chooses.
     */
    public static void errorWithTag(String tag, String message) {
        Log.e(tag, message);
    }
}
