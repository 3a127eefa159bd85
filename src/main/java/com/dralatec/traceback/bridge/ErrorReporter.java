/*
 * Routes error and diagnostic messages to the Logger console helpers and to an optional
 * EventDispatcher held by weak reference. Public entry points read a caller line number from the
 * current thread's stack. logError and logException pass through logWithCallerLine, which, like
 * logJson, logMessage and logTrace, funnels into logInternal; logInternal may append that line to
 * the method name before calling trackEvent. logDetail calls logEvent instead. Fixed log text
 * comes from decode, which deciphers int arrays with a shared key through ShuffleMixer. Every
 * entry point swallows any Throwable, so reporting never passes a failure back to its caller.
 */
package com.dralatec.traceback.bridge;

import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class ErrorReporter {

    /**
     * Weak, so the reporter does not keep the listener alive: the caller must hold its own
     * reference, or events stop once the listener is collected. It stays null until setListener
     * runs.
     */
    private static WeakReference<EventDispatcher> listenerRef;
    /**
     * Shared key for decode; each decode call works on a clone of it.
     */
    private static int[] cipherKey = {-315940181, 1177331069, -1149306722, 1770612782, -1051861083, 2072109901, 1285308144,
            1176520049, 1123479393, 662923067, -2056358004, 558456010, 708349738, 415312129, -1450614102, 835826161,
            2060696119, 1013312315};

    public static void setListener(final EventDispatcher listener) {
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Follows getCause until it is null and returns the last throwable, e.g. A caused by B caused
     * by C yields C; a throwable with no cause is returned as is.
     */
    public static Throwable getRootCause(Throwable throwable) {
        while (throwable.getCause() != null) {
            throwable = throwable.getCause();
        }
        return throwable;
    }

    public static void logError(final String className, final String message, final Throwable throwable) {
        try {
            // Same path as logException except that collectDiagnostics is true, which reaches
            // trackEvent as its last argument.
            logWithCallerLine(className, message, throwable, false, true, false);
        } catch (Throwable ignored) {
        }
    }

    public static void logWithCallerLine(final String className, final String message, final Throwable throwable, final boolean useDefaultFrame, final boolean collectDiagnostics, final boolean diagnosticsVerbose) {
        try {
            // Reads a fixed depth into the stack, so which frame is read depends on how many calls
            // sit above this method; adding a wrapper changes the reported line. A stack too short
            // throws, and the catch drops the whole report.
            final int callerLine = Thread.currentThread().getStackTrace()[4].getLineNumber();
            // When true, the message is logged as debug and any throwable separately; otherwise an
            // encoded line label is logged and the message goes out together with the throwable.
            if (useDefaultFrame) {
                Logger.logDebugConditional(className, message, diagnosticsVerbose);
                if (throwable != null) {
                    Logger.logErrorConditional(className, decode(new int[]{-908216004, 597401783, 745742185, 419026745}, 8).intern(), throwable, diagnosticsVerbose);
                }
            } else {
                Logger.logDebugConditional(className, decode(new int[]{828610406, -1465193081, 2089660952, -1995803658, -841080403, 1292931426, 1880039143, -1811893677, -1508384121, 426827549}, 19).intern() + callerLine, diagnosticsVerbose);
                Logger.logErrorConditional(className, message, throwable, diagnosticsVerbose);
            }
            // includeLocationInMessage is false here, so logInternal forwards this label plus line
            // unchanged as the method name.
            logInternal(className, message, decode(new int[]{-476042034, -1755735729, -346396599, -535336019, -828421130, -683553619}, 10).intern() + callerLine, callerLine, throwable, null, false, collectDiagnostics, diagnosticsVerbose);
        } catch (Throwable ignored) {
        }
    }

    public static void logJson(final String className, final String message, final String methodName, final Throwable throwable, final JSONObject jsonObject, final boolean diagnosticsVerbose) {
        try {
            final int lineNumber = Thread.currentThread().getStackTrace()[5].getLineNumber();
            logInternal(className, message, methodName, lineNumber, throwable, jsonObject, true, false, diagnosticsVerbose);
        } catch (Throwable ignored) {
        }
    }

    private static void logInternal(final String className, final String message, final String methodName, final int lineNumber, final Throwable throwable, final JSONObject jsonObject, final boolean includeLocationInMessage, final boolean includeStackTrace, final boolean diagnosticsVerbose) {
        try {
            String fullMethodName = methodName;
            // Only on this path is the line appended to the method name and an error logged;
            // otherwise methodName reaches the listener as given.
            if (includeLocationInMessage) {
                fullMethodName = methodName + decode(new int[]{-1604822429, 1900850089}, 1).intern() + lineNumber;
                Logger.logErrorConditional(className, message + decode(new int[]{489378424, -663059447, 673701135, -968213771}, 7).intern() + fullMethodName + decode(new int[]{-825524088, 391540443}, 1).intern(), throwable, diagnosticsVerbose);
            }

            // If setListener was never called, listenerRef is null and this throws into the catch,
            // so no event is sent; any console output above has already happened.
            final EventDispatcher listener = listenerRef.get();
            if (listener == null) {
                return;
            }
            // Log.getStackTraceString yields an empty string for a null throwable.
            listener.trackEvent(className, message, fullMethodName, Log.getStackTraceString(throwable), jsonObject, includeStackTrace);
        } catch (Throwable ignored) {
        }
    }

    public static void logException(final String className, final String message, final Throwable throwable) {
        try {
            logWithCallerLine(className, message, throwable, false, false, false);
        } catch (Throwable ignored) {
        }
    }

    public static void logMessage(final String className, final String message, final String methodName, final Throwable throwable) {
        try {
            final int lineNumber = Thread.currentThread().getStackTrace()[5].getLineNumber();
            logInternal(className, message, methodName, lineNumber, throwable, null, true, false, false);
        } catch (Throwable ignored) {
        }
    }

    public static void logTrace(final String className, final String message, final String methodName, final Throwable throwable) {
        try {
            final int lineNumber = Thread.currentThread().getStackTrace()[4].getLineNumber();
            logInternal(className, message, methodName, lineNumber, throwable, null, false, false, false);
        } catch (Throwable ignored) {
        }
    }

    public static void logDetail(final String className, final String message, final String methodName, final String detail) {
        try {
            final int lineNumber = Thread.currentThread().getStackTrace()[4].getLineNumber();
            // A null or empty method name ends the call before any output, though the line number
            // has already been read.
            if (TextUtils.isEmpty(methodName)) {
                return;
            }
            final String fullMethodName = methodName + decode(new int[]{-1604822429, 1900850089}, 1).intern() + lineNumber;
            Logger.logDebugConditional(className, decode(new int[]{828610406, -1465193081, -1280882054, -52329685, 541392434, 1350466358}, 11).intern() + fullMethodName + decode(new int[]{413038226, -995663096, 1134941523, 306011710, 630446827, 1227490067, -1936633902, 478795426}, 13).intern(), false);
            // The detail is appended behind a separator only when it is non-null.
            Logger.logDebugConditional(className, message + (detail != null ? decode(new int[]{344764067, 569371264}, 1).intern() + detail : ""), false);
            final EventDispatcher listener = listenerRef.get();
            if (listener != null) {
                listener.logEvent(className, message, fullMethodName, detail);
            }
        } catch (Throwable ignored) {
        }
    }

    // Decodes an encoded string constant, two ints (four chars) per block
    private static String decode(final int[] data, final int length) {
        final char[] block = new char[4];
        final char[] chars = new char[data.length << 1];
        // Cloned so that whatever cipherBlock does to the key leaves the shared array intact for
        // the next call.
        final int[] key = cipherKey.clone();
        for (int index = 0; index < data.length; index += 2) {
            // Each int supplies two chars, high 16 bits then low 16 bits; data must have an even
            // length, or index + 1 runs past the end.
            block[0] = (char) (data[index] >> 16);
            block[1] = (char) data[index];
            block[2] = (char) (data[index + 1] >> 16);
            block[3] = (char) data[index + 1];
            ShuffleMixer.cipherBlock(block, key, false);
            final int offset = index << 1;
            chars[offset] = block[0];
            chars[offset + 1] = block[1];
            chars[offset + 2] = block[2];
            chars[offset + 3] = block[3];
        }
        // The buffer holds two chars per int and length trims it, e.g. four ints give eight chars
        // and length 7 keeps the first seven.
        return new String(chars, 0, length);
    }

}
