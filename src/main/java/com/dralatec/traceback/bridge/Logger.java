/*
 * Routes library log calls to Android's Log at error, warning, info, debug or verbose level, gated
 * by the DralatecTracebackImpl singleton. Each public method forwards to a per-level internal
 * method. In test mode the message is written under the plain tag whatever the log level.
 * Otherwise it is written under engTag only when the caller's timely flag is true and the
 * configured level admits that severity. Every path ends in disableLogging, and tags are prefixed
 * with text that decodeLogTag builds from charTable.
 */
package com.dralatec.traceback.bridge;

import android.util.Log;

import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.DralatecLogLevel;

import java.io.UnsupportedEncodingException;

public final class Logger {

    /**
     * Source characters for decodeLogTag; each call copies the slice selected by its payload
     * offset and length.
     */
    private static char[] charTable = {};

    /**
     * The singleton's test mode, not a general switch, decides whether level filtering is
     * bypassed.
     */
    private static boolean isLoggingEnabled() {
        return DralatecTracebackImpl.getInstance().isTestMode();
    }

    static public void logError(String tag, String message, Throwable t) {
        logErrorInternal(tag, tag, message, t, true);
    }

    static public void logErrorQuietly(String tag, String message, Throwable t) {
        logErrorInternal(tag, tag, message, t, false);
    }

    /**
     * The only caller that passes a separate engTag, so the tag written depends on test mode; it
     * always takes the timely path.
     */
    static public void logErrorMessage(String tag, String engTag, String message) {
        boolean isTimely = true;
        logErrorInternal(tag, engTag, message, null, isTimely);
    }

    static public void logErrorConditional(String tag, String message, Throwable t, boolean isTimely) {
        logErrorInternal(tag, tag, message, t, isTimely);
    }

    /**
     * In test mode this writes under tag and returns; otherwise it writes under engTag only if
     * timely and the level admits ERROR. With timely false and test mode off, nothing is written.
     */
    private static void logErrorInternal(String tag, String engTag, String message, Throwable t, boolean timely) {
        if (isLoggingEnabled()) {
            Log.e(decodeLogTag(new int[]{}, "", true).intern() + tag, message, t);
            disableLogging();
            return;
        }

        if (timely) {
            boolean shouldLoad = DralatecTracebackImpl.getInstance().getLogLevel().shouldPrintLog(DralatecLogLevel.ERROR);
            if (!shouldLoad) {
                disableLogging();
                return;
            }

            Log.e(decodeLogTag(new int[]{}, "", true).intern() + engTag, message, t);
        }

        disableLogging();
    }

    static public void logWarning(String tag, String message) {
        logWarningInternal(tag, tag, message, true);
    }

    static public void logWarningQuietly(String tag, String message) {
        logWarningInternal(tag, tag, message, false);
    }

    /**
     * Same gating as logErrorInternal, folded into one if/else with WARNING as the threshold.
     */
    private static void logWarningInternal(String tag, String engTag, String message, boolean timely) {
        boolean isDebug = isLoggingEnabled();
        if (isDebug) {
            Log.w(decodeLogTag(new int[]{}, "", true).intern() + tag, message);
        } else if (timely && DralatecTracebackImpl.getInstance().getLogLevel().shouldPrintLog(DralatecLogLevel.WARNING)) {
            Log.w(decodeLogTag(new int[]{}, "", true).intern() + engTag, message);
        }
        disableLogging();
    }

    static public void logInfo(String tag, String message) {
        logInfoInternal(tag, tag, message, true);
    }

    static public void logInfoQuietly(String tag, String message) {
        logInfoInternal(tag, tag, message, false);
    }

    private static void logInfoInternal(String tag, String engTag, String message, boolean timely) {
        if (isLoggingEnabled()) {
            Log.i(decodeLogTag(new int[]{}, "", true).intern() + tag, message);
            disableLogging();
            return;
        }

        if (timely) {
            boolean shouldPrintLog = DralatecTracebackImpl.getInstance().getLogLevel().shouldPrintLog(DralatecLogLevel.INFO);
            if (!shouldPrintLog) {
                disableLogging();
                return;
            }

            Log.i(decodeLogTag(new int[]{}, "", true).intern() + engTag, message);
        }

        disableLogging();
    }

    public static void logDebugWithValue(String tag, String message, Object value) {
        logDebugInternal(tag, tag, message, value, true);
    }

    /**
     * Public, unlike the other internal methods. When value is non-null, its toString is appended
     * after a prefix; a null value logs the message alone.
     */
    public static void logDebugInternal(String tag, String engTag, String message, Object value, boolean timely) {
        String msg = message;
        if (value != null) {
            msg = msg + decodeLogTag(new int[]{}, "", true).intern() + value.toString();
        }
        if (isLoggingEnabled()) {
            Log.d(decodeLogTag(new int[]{}, "", true).intern() + tag, msg);
            disableLogging();
            return;
        }

        if (timely) {
            boolean isLoggable = DralatecTracebackImpl.getInstance().getLogLevel().shouldPrintLog(DralatecLogLevel.DEBUG);
            if (isLoggable) {
                Log.d(decodeLogTag(new int[]{}, "", true).intern() + engTag, msg);
            }
        }

        disableLogging();
    }

    /**
     * Despite its name, this switches the singleton off only when it is currently enabled and
     * LogUtils.logDebug is true, then writes a warning; otherwise it does nothing.
     */
    private static void disableLogging() {
        boolean enableLogging = DralatecTracebackImpl.getInstance().isEnabled();
        if (enableLogging) {
            boolean logDebuggingEnabled = LogUtils.logDebug;
            if (logDebuggingEnabled) {
                DralatecTracebackImpl.getInstance().setEnabled(false);
                Log.w(decodeLogTag(new int[]{}, null, true).intern(), decodeLogTag(new int[]{}, "", true).intern());
            }
        }
    }

    /**
     * Goes to logErrorInternal, so output is at error level. Because timely is true, it prints
     * outside test mode whenever ERROR is admitted.
     */
    static public void logDebugSilent(String tag, String message) {
        boolean isQuiet = true;
        logErrorInternal(tag, tag, message, null, isQuiet);
    }

    /**
     * Timely is false, so outside test mode nothing is written.
     */
    static public void logDebugMessage(String tag, String message) {
        boolean shouldNotLog = false;
        logErrorInternal(tag, tag, message, null, shouldNotLog);
    }

    /**
     * isCritical becomes the timely flag of the error-level path.
     */
    static public void logDebugConditional(String tag, String message, boolean isCritical) {
        logErrorInternal(tag, tag, message, null, isCritical);
    }

    static public void logDebugTagged(String tag, String message) {
        boolean loggingReady = true;
        logDebugInternal(tag, tag, message, null, loggingReady);
    }

    public static void logDebugValue(String tag, String message, Object value) {
        boolean loggingReady = true;
        logDebugInternal(tag, tag, message, value, loggingReady);
    }

    /**
     * Debug path with timely false, so it only writes in test mode.
     */
    static public void logDebugUntagged(String tag, String message) {
        boolean isInternal = false;
        logDebugInternal(tag, tag, message, null, isInternal);
    }

    /**
     * Has no timely flag: outside test mode it checks VERBOSE, and both branches use tag.
     */
    static public void logVerbose(String tag, String message) {
        boolean isEnabled = isLoggingEnabled();

        if (isEnabled) {
            Log.v(decodeLogTag(new int[]{}, "", true).intern() + tag, message);
        } else {
            boolean shouldPrintLog = DralatecTracebackImpl.getInstance().getLogLevel().shouldPrintLog(DralatecLogLevel.VERBOSE);
            if (shouldPrintLog) {
                Log.v(decodeLogTag(new int[]{}, "", true).intern() + tag, message);
            }
        }

        disableLogging();
    }

    // String decoding helper
    private static String decodeLogTag(int[] payload, String seed, boolean flipped) {
        // Callers passing an empty seed get an empty prefix before payload is read.
        if ("".equals(seed)) return "";
        byte[] seedBytes;
        try {
            // A null seed skips the seed transform below; an unsupported charset name is rethrown
            // unchecked through sneakyThrow.
            seedBytes = seed != null ? seed.getBytes("") : null;
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
        // payload holds the offset, length, step and rotate amounts in its first four slots.
        int offset = payload[0];
        int length = payload[1];
        int steps = payload[2];
        int rotate = payload[3];

        char[] chars = charTable;
        char[] result = new char[length];
        System.arraycopy(chars, offset, result, 0, length);

        if (seedBytes != null) {
            char prev = 0;
            for (int i = 0; i < length; i++) {
                // Each char becomes twice itself, plus one when the seed byte is 1, minus the
                // previous output char. For example, chars 3 and 5 with seed bytes 1 and 0 give 7,
                // then 10 - 7 = 3.
                if (seedBytes[i] == 1) {
                    result[i] = (char) ((result[i] << 1) + 1 - prev);
                } else {
                    result[i] = (char) ((result[i] << 1) - prev);
                }
                prev = result[i];
            }
        }

        if (rotate > 0) {
            char[] buffer = new char[length];
            System.arraycopy(result, 0, buffer, 0, length);
            // Rotates left by rotate: with length 5 and rotate 2, split is 3, so abcde becomes
            // cdeab.
            int split = length - rotate;
            System.arraycopy(buffer, 0, result, split, rotate);
            System.arraycopy(buffer, rotate, result, 0, split);
        }

        // Reversal runs after rotation and before the step shift; swapping these steps would
        // change the output.
        if (flipped) {
            char[] flippedResult = new char[length];
            for (int i = 0; i < length; i++) {
                flippedResult[i] = result[length - i - 1];
            }
            result = flippedResult;
        }

        // Subtracts the step amount from every char; payload[2] is the same value as steps.
        if (steps > 0) {
            for (int i = 0; i < length; i++) {
                result[i] = (char) (result[i] - payload[2]);
            }
        }

        return new String(result);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception leave without a throws clause. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
