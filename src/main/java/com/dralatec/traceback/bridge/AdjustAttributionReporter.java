/*
 * Waits until the Adjust SDK has an attribution, then hands that attribution's readable String
 * fields and the Adjust device ID to a ReportCallback. sendPending builds a polling runnable and
 * posts a first attempt with the same body on the main looper. Each attempt either delivers
 * through ThreadPoster and drops the handler and runnable, or reposts pendingRunnable five seconds
 * later while retryEnabled holds. getToken and getName build their results through decodeString,
 * FieldSearch and ClassNames. The static counters and cursors are shared by every instance and are
 * advanced modulo 128 by most methods.
 */
package com.dralatec.traceback.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.Constants;
import com.dralatec.traceback.SafeRunnable;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class AdjustAttributionReporter implements ReportSource {
    /**
     * Both counters stay within 0..127 once first reassigned, since every update takes a small
     * non-negative sum modulo 128.
     */
    static int sequenceCounter;
    static int sequenceIndex = 1;
    private static int initialOffset = 115;
    /**
     * Together with useReverseOrder, this selects which of the three loops in decodeString runs.
     */
    private static boolean useForwardTable = true;
    private static boolean useReverseOrder = true;
    private static char[] alphabet = new char[0];
    private static int cursorA;
    private static int cursorB = 1;
    /**
     * The four key parts go to TeaPairCipher.decipher in the order C, B, D, A.
     */
    private static char keyPartA = (char) 44459;
    private static char keyPartB = (char) 15922;
    private static char keyPartC = (char) 4048;
    private static char keyPartD = (char) 27024;
    /**
     * Read under the class lock before each repost, so clearing it stops the five-second polling
     * after the current attempt.
     */
    boolean retryEnabled = true;
    /**
     * Used only for the delayed reposts; it is nulled once an attribution has been delivered.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    private HandlePair attributionHelper = new HandlePair();
    /**
     * Kept on the instance so the polling task can repost itself by reference.
     */
    Runnable pendingRunnable;

    @Override
    public final void sendPending(Context context, final ReportCallback callback) {
        // Captured so the anonymous runnables reach this instance's handler, runnable and retry
        // flag.
        final AdjustAttributionReporter reporter = this;
        this.pendingRunnable = new SafeRunnable() {
            @Override
            public final void safeRun() {
                try {
                    // A null attribution means Adjust has none yet, and that null is the only case
                    // that leads to a repost.
                    final AdjustAttribution attribution = Adjust.getDefaultInstance().getAttribution();
                    if (attribution != null) {
                        if (attribution != null) {
                            ThreadPoster.runOnMainThread(new SafeRunnable() {
                                @Override
                                public final void safeRun() throws Exception {
                                    int step = cursorA + 65;
                                    cursorB = step % 128;
                                    if (step % 2 != 0) {
                                        callback.deliver(unscramble("").intern(), AdjustAttributionReporter.reportFields(attribution), AdjustAttributionReporter.reportAdid());
                                    } else {
                                        callback.deliver(unscramble("").intern(), AdjustAttributionReporter.reportFields(attribution), AdjustAttributionReporter.reportAdid());
                                        // deliberate null dereference
                                        ((Object) null).hashCode();
                                    }
                                }
                            });
                        }
                        // Nulling both fields ends the loop, because nothing is reposted after a
                        // delivery returns.
                        reporter.mainHandler = null;
                        reporter.pendingRunnable = null;
                        return;
                    }
                    // poll again until Adjust has an attribution
                    synchronized (AdjustAttributionReporter.class) {
                        if (reporter.retryEnabled) {
                            // Example: if the attribution appears 12 seconds after the first
                            // attempt, attempts run at about 0, 5, 10 and 15 seconds, and the
                            // fourth one delivers.
                            reporter.mainHandler.postDelayed(reporter.pendingRunnable, 5000);
                        }
                    }
                } catch (Throwable th) {
                }
            }
        };
        // This immediate first attempt repeats the polling body; only later attempts run through
        // pendingRunnable.
        new Handler(Looper.getMainLooper()).post(new SafeRunnable() {
            @Override
            public final void safeRun() {
                try {
                    final AdjustAttribution attribution = Adjust.getDefaultInstance().getAttribution();
                    if (attribution != null) {
                        if (attribution != null) {
                            ThreadPoster.runOnMainThread(new SafeRunnable() {
                                @Override
                                public final void safeRun() throws Exception {
                                    int step = cursorA + 65;
                                    cursorB = step % 128;
                                    if (step % 2 != 0) {
                                        callback.deliver(unscramble("").intern(), AdjustAttributionReporter.reportFields(attribution), AdjustAttributionReporter.reportAdid());
                                    } else {
                                        callback.deliver(unscramble("").intern(), AdjustAttributionReporter.reportFields(attribution), AdjustAttributionReporter.reportAdid());
                                        // deliberate null dereference
                                        ((Object) null).hashCode();
                                    }
                                }
                            });
                        }
                        reporter.mainHandler = null;
                        reporter.pendingRunnable = null;
                        return;
                    }
                    // poll again until Adjust has an attribution
                    synchronized (AdjustAttributionReporter.class) {
                        if (reporter.retryEnabled) {
                            reporter.mainHandler.postDelayed(reporter.pendingRunnable, 5000);
                        }
                    }
                } catch (Throwable th) {
                }
            }
        });
        sequenceCounter = (sequenceIndex + 19) % 128;
    }

    @Override
    public final String getToken() {
        // Returns null when Adjust's Constants has no matching String field or its value is empty;
        // otherwise it returns ClassNames' first match for that value.
        int step = sequenceCounter + 13;
        sequenceIndex = step % 128;
        this.attributionHelper.getFirst();
        String st = FieldSearch.findStringField(Constants.class, decodeString(null, null, 127, "").intern());
        if (TextUtils.isEmpty(st)) {
            return null;
        }
        int check = sequenceCounter + 63;
        sequenceIndex = check % 128;
        return ClassNames.getFirstMatch(st, decodeString(null, null, check % 2 == 0 ? 67 : 127, "").intern());
    }

    @Override
    public final String getName() {
        int step = sequenceCounter + 11;
        sequenceIndex = step % 128;
        // The decoded name is interned, so repeated calls return the same String instance.
        String name = decodeString(null, null, step % 2 == 0 ? 50 : 127, "").intern();
        sequenceIndex = (sequenceCounter + 89) % 128;
        return name;
    }

    static Map<String, String> reportFields(Object source) {
        int step = sequenceCounter + 103;
        sequenceIndex = step % 128;
        // The map comes straight from collectFieldValues; this method adds no entries.
        Map<String, String> fields = collectFieldValues(source);
        int check = sequenceCounter + 49;
        sequenceIndex = check % 128;
        if (check % 2 != 0) {
            return fields;
        }
        // deliberate null dereference
        ((AdjustAttributionReporter) null).hashCode();
        return fields;
    }

    static String reportAdid() {
        int step = sequenceCounter + 45;
        sequenceIndex = step % 128;
        // A null from fetchAdid is passed on unchanged, so the callback must accept a null ID.
        String adid = fetchAdid();
        if (step % 2 == 0) {
            // deliberate division by zero
            int quotient = 93 / 0;
        }
        return adid;
    }

    // Copies the non-null String fields of the object; fields that cannot be read or are not Strings are skipped.
    static Map<String, String> collectFieldValues(Object source) {
        Map<String, String> fields = new HashMap<>();
        // getDeclaredFields covers only the runtime class's own fields, not inherited ones.
        // Without setAccessible, inaccessible fields throw and are skipped by the catch, as are
        // non-String values that fail the cast.
        for (Field field : source.getClass().getDeclaredFields()) {
            int step = sequenceCounter + 75;
            sequenceIndex = step % 128;
            try {
                if (step % 2 != 0) {
                    if (field.get(source) != null) {
                        fields.put(field.getName(), (String) field.get(source));
                    }
                } else {
                    Object value = field.get(source);
                    // always throws, so this path stores nothing
                    int length = ((Object[]) null).length;
                    if (value != null) {
                        fields.put(field.getName(), (String) field.get(source));
                    }
                }
            } catch (Exception e) {
            }
            sequenceCounter = (sequenceIndex + 93) % 128;
        }
        return fields;
    }

    static String fetchAdid() {
        sequenceIndex = (sequenceCounter + 35) % 128;
        String adid;
        try {
            // Any Throwable from the SDK call is logged and turned into a null result rather than
            // propagated.
            adid = Adjust.getAdid();
        } catch (Throwable e) {
            Logger.logError(decodeString(null, null, 127, "").intern(), decodeString(null, null, 127, "").intern(), e);
            return null;
        }
        sequenceIndex = (sequenceCounter + 77) % 128;
        return adid;
    }

    /**
     * Needs a non-null input of even length, since characters are deciphered two at a time and
     * chars[i + 1] must exist.
     */
    private static String unscramble(String scrambled) {
        if ("".equals(scrambled)) return "";
        char[] chars = null;
        cursorA = (cursorB + 25) % 128;
        if (scrambled != null) {
            cursorA = (cursorB + 5) % 128;
            chars = scrambled.toCharArray();
            cursorB = (cursorA + 121) % 128;
        }
        char[] result = new char[chars.length];
        char[] data = new char[2];
        for (int i = 0; i < chars.length; i += 2) {
            data[0] = chars[i];
            data[1] = chars[i + 1];
            TeaPairCipher.decipher(data, keyPartC, keyPartB, keyPartD, keyPartA);
            result[i] = data[0];
            result[i + 1] = data[1];
        }
        // the first decoded char holds the length of the text
        char first = result[0];
        // Example: decoded chars {3, 'a', 'b', 'c', x, y} give "abc"; the characters after the
        // counted length are ignored.
        return new String(result, 1, first);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static String decodeString(String text, int[] data, int shift, String encoding) {
        if ("".equals(encoding)) return "";
        try {
            byte[] encodedBytes = null;
            char[] sourceChars = null;
            char[] result;
            if (encoding != null) {
                int step = sequenceCounter + 107;
                sequenceIndex = step % 128;
                encodedBytes = encoding.getBytes("");
                if (step % 2 == 0) {
                    // deliberate division by zero
                    int quotient = 12 / 0;
                }
            }
            if (text != null) {
                sequenceIndex = (sequenceCounter + 45) % 128;
                sourceChars = text.toCharArray();
            }
            char[] alphabetChars = alphabet;
            int offset = initialOffset;
            if (useForwardTable) {
                result = new char[encodedBytes.length];
                sequenceIndex = (sequenceCounter + 1) % 128;
                for (int i = 0; i < result.length; i++) {
                    sequenceIndex = (sequenceCounter + 67) % 128;
                    // Reads the bytes from last to first, so output char i comes from byte
                    // length-1-i, shifted into the alphabet and reduced by the offset.
                    result[i] = (char) (alphabetChars[encodedBytes[(encodedBytes.length - 1) - i] + shift] - offset);
                }
                return new String(result);
            } else if ((useReverseOrder ? '9' : 14) != '9') {
                result = new char[data.length];
                for (int i2 = 0; i2 < result.length; i2++) {
                    result[i2] = (char) (alphabetChars[data[(data.length - 1) - i2] - shift] - offset);
                    sequenceIndex = (sequenceCounter + 117) % 128;
                }
                return new String(result);
            } else {
                result = new char[sourceChars.length];
                // The char comparison is just i3 < result.length written another way.
                for (int i3 = 0; (i3 < result.length ? '>' : 31) == '>'; i3++) {
                    result[i3] = (char) (alphabetChars[sourceChars[(sourceChars.length - 1) - i3] - shift] - offset);
                }
                return new String(result);
            }
        } catch (Throwable t) {
            // Every failure, checked or not, leaves as the original Throwable rather than a
            // wrapper.
            throw sneakyThrow(t);
        }
    }
}
