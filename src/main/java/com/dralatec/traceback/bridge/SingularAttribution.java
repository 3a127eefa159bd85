/*
 * A ReportSource that obtains attribution data from the Singular SDK and hands it to a
 * ReportCallback. sendPending posts a DelayedFetchRunnable to the main looper. fetchAttribution
 * reads a boolean field of Singular by reflection, marks the instance ready and, when that field
 * is true, asks Singular for attribution data through an AttributionHandler. The result then
 * passes through applyAttribution to ApplyAttributionRunnable, which delivers it and sets
 * attributionFetched, while RetryRunnable keeps calling fetchAttribution every five seconds until
 * that flag is set. The instance flags and attemptCount are shared state between these runnables.
 */
package com.dralatec.traceback.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.Map;

import net.singular.sdk.Singular;

public final class SingularAttribution implements ReportSource {
    private static long decodeKey = -2037638300568218145L;
    static int rotatingCounter = 1;
    static int rotatingCounterAlt = 0;

    /**
     * Supplies the helper that locates the reflected field of Singular.
     */
    HandlePair fieldFinder = new HandlePair();
    /**
     * Set by markAttributionFetched and never cleared in this class. Once set, it stops
     * RetryRunnable.
     */
    boolean attributionFetched = false;
    /**
     * Set only after the reflective read in fetchAttribution succeeds.
     */
    boolean singularReady = false;
    int attemptCount = 0;

    static int nextAttempt(SingularAttribution owner) {
        rotatingCounterAlt = (rotatingCounter + 25) % 128;
        // A post-increment, so it returns the count before this attempt. For example, it returns 0
        // on the first retry and leaves attemptCount at 1.
        int previous = owner.attemptCount++;
        rotatingCounterAlt = (rotatingCounter + 47) % 128;
        return previous;
    }

    static int getAttemptCount(SingularAttribution owner) {
        rotatingCounter = (rotatingCounterAlt + 67) % 128;
        int count = owner.attemptCount;
        if (rotatingCounter % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return count;
    }

    static boolean isSingularReady(SingularAttribution owner) {
        rotatingCounterAlt = (rotatingCounter + 55) % 128;
        boolean ready = owner.singularReady;
        rotatingCounterAlt = (rotatingCounter + 97) % 128;
        return ready;
    }

    static boolean markAttributionFetched(SingularAttribution owner) {
        rotatingCounter = (rotatingCounterAlt + 17) % 128;
        // The returned true is ignored by ApplyAttributionRunnable; only the field write matters.
        owner.attributionFetched = true;
        rotatingCounter = (rotatingCounterAlt + 109) % 128;
        return true;
    }

    static boolean isAttributionFetched(SingularAttribution owner) {
        rotatingCounter = (rotatingCounterAlt + 7) % 128;
        boolean fetched = owner.attributionFetched;
        if (rotatingCounter % 2 == 0) {
            int trap = 11 / 0;
        }
        rotatingCounterAlt = (rotatingCounter + 39) % 128;
        return fetched;
    }

    @Override
    public String getName() {
        rotatingCounterAlt = (rotatingCounter + 91) % 128;
        String name = decodeString("").intern();
        rotatingCounter = (rotatingCounterAlt + 89) % 128;
        return name;
    }

    @Override
    public String getToken() {
        rotatingCounter = (rotatingCounterAlt + 75) % 128;
        if (rotatingCounter % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        // Every normal return gives null, so this source supplies no token.
        return null;
    }

    @Override
    public void sendPending(Context context, ReportCallback callback) {
        // Fetching is deferred to the main looper, so sendPending returns at once whatever thread
        // calls it.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new DelayedFetchRunnable(this, callback));
        rotatingCounterAlt = (rotatingCounter + 121) % 128;
    }

    // Reads Singular's boolean flag via reflection and requests attribution data once it is set.
    static void fetchAttribution(SingularAttribution owner, ReportCallback callback) {
        rotatingCounterAlt = (rotatingCounter + 29) % 128;
        try {
            Field controlField;
            // The parity of rotatingCounterAlt chooses between two argument sets for findField.
            // Both search Singular.class for a boolean field.
            if (rotatingCounterAlt % 2 == 0) {
                controlField = owner.fieldFinder.getFirst().findField(
                        Singular.class,
                        boolean.class,
                        0,
                        true,
                        0,
                        0,
                        false,
                        0);
                controlField.setAccessible(true);
            } else {
                controlField = owner.fieldFinder.getFirst().findField(
                        Singular.class,
                        boolean.class,
                        0,
                        true,
                        1,
                        0,
                        false,
                        1);
                controlField.setAccessible(false);
            }
            // For a static field, the argument to get is ignored. A null value would throw when
            // unboxed below and end up in the catch.
            Boolean hasAttrData = (Boolean) controlField.get(controlField.getName());
            // singularReady is set before the value is checked, so a false value still lets
            // RetryRunnable keep polling.
            owner.singularReady = true;

            if (hasAttrData) {
                Singular.getAttributionData(new AttributionHandler(owner, callback));
            }
        } catch (Throwable error) {
            // Failures in the try block are logged and swallowed, so singularReady stays false
            // when the reflective read fails.
            ErrorReporter.logMessage(decodeString("").intern(), decodeString("").intern(), decodeString("").intern(), error);
            return;
        }

        rotatingCounter = (rotatingCounterAlt + 93) % 128;
        if (rotatingCounter % 2 == 0) {
            ((SingularAttribution) null).hashCode();
        }
    }

    static void applyAttribution(SingularAttribution owner, Map attrData, ReportCallback callback) {
        // Delivery is handed to ThreadPoster instead of running on the thread that called this
        // method.
        ThreadPoster.runOnMainThread(new ApplyAttributionRunnable(owner, callback, attrData));
        rotatingCounterAlt = (rotatingCounter + 35) % 128;
        if (rotatingCounterAlt % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    // Decodes an obfuscated string constant.
    static String decodeString(String encoded) {
        // An empty input returns before any deciphering.
        if ("".equals(encoded)) return "";
        rotatingCounter = (rotatingCounterAlt + 11) % 128;

        char[] data = null;
        if (encoded != null) {
            rotatingCounterAlt = (rotatingCounter + 75) % 128;
            data = encoded.toCharArray();
            if (rotatingCounterAlt % 2 != 0) {
                int trap = 12 / 0;
            }
        }

        long key = decodeKey;
        // CharCipher2 turns the input into a working array using decodeKey. Its first four chars
        // act as a rolling key and are left out of the result.
        char[] keyChars = CharCipher2.decipher(key, data);
        rotatingCounter = (rotatingCounterAlt + 115) % 128;

        for (int index = 4; index < keyChars.length; index++) {
            char step = keyChars[index % 4];
            // Each char from index 4 on is XORed with key char index%4 and with (index-4) times
            // key, cut to 16 bits. For example, index 5 uses key char 1 and key times 1.
            keyChars[index] = (char) (keyChars[index] ^ step ^ ((index - 4) * key));
        }

        // Skipping the four key chars gives a string of length keyChars.length - 4.
        return new String(keyChars, 4, keyChars.length - 4);
    }
}
