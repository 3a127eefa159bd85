/*
 * Wraps a View click listener so that each click goes first to a ClickCallback and then to the
 * wrapped listener, if there is one. The callback runs inside a try, so anything it throws is
 * logged through ErrorReporter.logException and the wrapped listener still gets the click.
 * ListenerWrapper holds the wrapped listener and hands it back through getListener. The callback
 * is fixed at construction. decodeString builds the two log strings from the class's char table.
 * The static branchCounter and branchSeed fields are shared by every instance and by decodeString.
 */
package com.dralatec.traceback.bridge;

import android.view.View;

public final class ClickInterceptor extends ListenerWrapper<View.OnClickListener> implements View.OnClickListener {
    private static int branchCounter = 1;
    private static int branchSeed;
    private static char[] charTable = {};
    /**
     * Gets every click before the wrapped listener does. It is not checked for null, so a null
     * callback makes each click log the resulting NullPointerException instead of reporting it.
     */
    private ClickCallback callback;

    /**
     * Either argument may be null. A null listener is handled by the getListener check in onClick.
     */
    public ClickInterceptor(View.OnClickListener onClickListener, ClickCallback clickCallback) {
        super(onClickListener);
        this.callback = clickCallback;
    }

    @Override
    public final void onClick(View view) {
        int step = branchCounter + 75;
        branchSeed = step % 128;
        int parity = step % 2;
        int defaultFlag = 0;
        int oddStep = parity != 0 ? 1 : 0;
        // The try keeps a throwing callback from stopping the click from reaching the wrapped
        // listener.
        try {
            if (oddStep != 0) {
                this.callback.onWrappedClick(this, view);
                int trap = 78 / 0;
            } else {
                this.callback.onWrappedClick(this, view);
            }
        } catch (Throwable th) {
            // Both log strings come from decodeString. With an empty params array each call
            // returns "" right away.
            ErrorReporter.logException(decodeString(false, new int[]{},
                    "")
                    .intern(), decodeString(true, new int[]{}, null).intern(), th);
        }
        // A null wrapped listener is skipped, so an interceptor built without one only reports
        // clicks.
        if (getListener() != null) {
            int listenerStep = branchCounter + 49;
            branchSeed = listenerStep % 128;
            if (listenerStep % 2 != 0) {
                getListener().onClick(view);
                try {
                    ((ClickInterceptor) null).baseHashCode();
                } catch (Throwable th) {
                    throw th;
                }
            } else {
                getListener().onClick(view);
            }
        }
        int endStep = branchCounter + 111;
        branchSeed = endStep % 128;
        if ((endStep % 2 == 0 ? 1 : defaultFlag) != 1) {
            try {
                ((ClickInterceptor) null).baseHashCode();
                return;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    // Rebuilds a string from a slice of charTable; params holds offset, length, subtrahend and rotation.
    private static String decodeString(boolean reverse, int[] params, String bitMask) {
        // Empty params return before params[0] to params[3] are read, since those reads would
        // throw.
        if (params.length == 0) return "";
        try {
            Object data = bitMask;
            int step = branchSeed + 35;
            branchCounter = step % 128;
            if ((step % 2 == 0 ? 1 : 0) != 0) {
                try {
                    ((ClickInterceptor) null).baseHashCode();
                } catch (Throwable e) {
                    throw e;
                }
                if (bitMask != null) {
                    // ISO-8859-1 maps each char of the mask to one byte, so bits[j] lines up with
                    // chars[j].
                    data = bitMask.getBytes("ISO-8859-1");
                }
            } else if ((bitMask != null ? 1 : 0) == 1) {
                data = bitMask.getBytes("ISO-8859-1");
            }
            byte[] bits = (byte[]) data;
            int offset = params[0];
            int length = params[1];
            int subtrahend = params[2];
            int rotation = params[3];
            char[] table = charTable;
            char[] chars = new char[length];
            // The offset and length must lie within charTable, or arraycopy throws and the error
            // is rethrown through sneakyThrow.
            System.arraycopy(table, offset, chars, 0, length);
            if ((bits != null ? 63 : 8) == 63) {
                char[] decoded = new char[length];
                char previous = '\0';
                // Each output char is twice the table char, plus 1 where the mask byte is 1, minus
                // the previous output char. For example, table chars 65 and 66 with mask 0,1 give
                // 130, then 132+1-130 = 3.
                for (int j = 0; (j < length ? 13 : 48) == 13; j++) {
                    if (bits[j] == 1) {
                        decoded[j] = (char) ((chars[j] << 1) + 1 - previous);
                    } else {
                        decoded[j] = (char) ((chars[j] << 1) - previous);
                    }
                    previous = decoded[j];
                }
                chars = decoded;
            }
            // Rotates left by rotation places, which must not exceed length. For example, "abcde"
            // with rotation 2 copies "ab" to positions 3 and 4 and "cde" to positions 0 to 2,
            // giving "cdeab".
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
            }
            if (reverse) {
                char[] reversed = new char[length];
                int j = 0;
                while (j < length) {
                    int loopStep = branchSeed + 109;
                    branchCounter = loopStep % 128;
                    if (loopStep % 2 == 0) {
                        reversed[j] = chars[(length >> j) - 0];
                        j += 56;
                        continue;
                    }
                    // Fills reversed from the end of chars, so the last char comes first.
                    reversed[j] = chars[length - j - 1];
                    j++;
                }
                chars = reversed;
            }
            // The subtraction is the final step. It applies to every char after the rotation and
            // reversal.
            if (subtrahend > 0) {
                int subtractStep = branchSeed + 53;
                branchCounter = subtractStep % 128;
                int subtractParity = subtractStep % 2;
                for (int j = 0; (j < length ? 1 : 0) == 1; j++) {
                    chars[j] -= params[2];
                }
            }
            return new String(chars);
        } catch (Throwable thrown) {
            // A bad charset name or out-of-range indices come out here and are rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable propagates as is, with no
        // checked-exception declaration needed.
        throw (T) thrown;
    }

    /**
     * Implementers get the interceptor itself, so they can reach the original listener through
     * getListener, along with the clicked view.
     */
    public interface ClickCallback {
        void onWrappedClick(ClickInterceptor clickInterceptor, View view);
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
