/*
 * Runs subclass work in safeRun() from the final run() and catches every Throwable, checked
 * exceptions and errors alike, so run() itself never throws. The caught throwable goes to
 * onThrowableCaught(), whose default reports it to ErrorReporter.logTrace and Logger, with
 * messages built by decode() and the concrete class name. A throwable thrown by the handler is
 * swallowed as well. decode() builds text from the static table encodedChars, and
 * rethrowUnchecked() lets it pass on checked exceptions without declaring them.
 */
package com.dralatec.traceback;

import com.dralatec.traceback.bridge.ErrorReporter;
import com.dralatec.traceback.bridge.Logger;

// Runs safeRun() and hands any throwable to onThrowableCaught().
public abstract class SafeRunnable implements Runnable {

    /**
     * Picks decode()'s input: when true the bytes argument is used; otherwise useChars picks
     * chars, and failing both the int array is used.
     */
    private static boolean useBytes = true;
    /**
     * Subtracted from every table entry that decode() looks up.
     */
    private static int charBase = 232;
    private static boolean useChars = true;
    private static char[] encodedChars = {};

    @Override
    public final void run() {
        // run() is final, so subclasses put their work in safeRun() and cannot bypass this catch.
        try {
            safeRun();
        } catch (Throwable throwable) {
            // The nested try keeps a failing handler from letting a throwable escape run().
            try {
                onThrowableCaught(throwable);
            } catch (Throwable t) {
                // Nothing to do in this case
            }
        }
    }

    /**
     * Overridable; getClass().getName() reports the concrete subclass, not SafeRunnable.
     */
    public void onThrowableCaught(Throwable throwable) {
        ErrorReporter.logTrace(decode(null, null, 127, "").intern(), decode(null, null, 127, "").intern() + getClass().getName(), decode(null, null, 127, "").intern() + getClass().getName() + decode(null, null, 127, "").intern(), throwable);
        Logger.logDebugSilent(decode(null, null, 127, "").intern(), decode(null, null, 127, "").intern() + getClass().getName());
        Logger.logError(decode(null, null, 127, "").intern(), decode(null, null, 127, "").intern(), throwable);
    }

    // Decodes an obfuscated string from encodedChars.
    private static String decode(String chars, int[] codes, int offset, String bytes) {
        // Reads the chosen input from last to first, so result[0] comes from the last code. For
        // example, bytes {3, 5} with offset 127 give result[0] = table[132] - 232 and result[1] =
        // table[130] - 232.
        try {
            byte[] byteCodes = bytes != null ? bytes.getBytes("") : null;
            char[] charCodes = chars != null ? chars.toCharArray() : null;
            char[] table = encodedChars;
            int base = charBase;
            // The inputs a branch does not use are never read, so callers may pass null for them.
            if (useBytes) {
                int length = byteCodes.length;
                char[] result = new char[length];
                for (int index = 0; index < length; index++) {
                    result[index] = (char) (table[byteCodes[length - 1 - index] + offset] - base);
                }
                return new String(result);
            }
            if (useChars) {
                int length = charCodes.length;
                char[] result = new char[length];
                for (int index = 0; index < length; index++) {
                    result[index] = (char) (table[charCodes[length - 1 - index] - offset] - base);
                }
                return new String(result);
            }
            int length = codes.length;
            char[] result = new char[length];
            for (int index = 0; index < length; index++) {
                result[index] = (char) (table[codes[length - 1 - index] - offset] - base);
            }
            return new String(result);
        } catch (Throwable thrown) {
            // Any failure, checked or not, is passed on to the caller unchanged.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * May throw checked exceptions, which run() catches.
     */
    public abstract void safeRun() throws Exception;

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
