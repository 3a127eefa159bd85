/*
 * Serves as the default uncaught-exception handler that EventTracker installs after saving the
 * previous one. On a crash it logs the throwable through ErrorReporter and calls the tracker's
 * restart. It then passes the same thread and throwable to the earlier handler, so the usual crash
 * handling still follows.
 */
package com.dralatec.traceback.bridge;

final class CrashHandler
        implements Thread.UncaughtExceptionHandler {

    /**
     * The four key chars go to TeaPairCipher.decipher in the order B, A, C, D.
     */
    private static char decodeKeyA = '\u61de';
    private static char decodeKeyB = '\u85be';
    private static char decodeKeyC = '\ud3fd';
    private static char decodeKeyD = '\u3cd0';

    private EventTracker tracker;

    CrashHandler(EventTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        String tag = decodeString("").intern();
        String name = decodeString("").intern();
        String msg = decodeString("").intern();
        ErrorReporter.logMessage(tag, name, msg, ex);
        // Restart runs before delegating, because the earlier handler may end the process.
        tracker.restart();
        tracker.defaultHandler.uncaughtException(thread, ex);
    }

    /**
     * Deciphers the input in two-char blocks with TeaPairCipher, using the four static keys. Each
     * step reads value[i + 1], so the input is expected to have an even length.
     */
    private static String decodeString(String input) {
        if ("".equals(input)) return "";
        int len;
        int offset;
        char[] value = (input != null) ? input.toCharArray() : null;
        char[] output = new char[value.length];
        char[] buf = new char[2];
        for (int i = 0; i < value.length; i += 2) {
            buf[0] = value[i];
            buf[1] = value[i + 1];
            TeaPairCipher.decipher(buf, decodeKeyB, decodeKeyA, decodeKeyC, decodeKeyD);
            output[i] = buf[0];
            output[i + 1] = buf[1];
        }
        // the first decoded char holds the string length
        len = output[0];
        offset = 1;
        // Offset 1 skips the leading char. For example, a decoded buffer of {3, a, b, c} yields
        // the three chars a, b, c.
        return new String(output, offset, len);
    }
}
