/*
 * Handles the stored value returned for RegisterCallbackRunnable. An empty or null value marks a
 * new user, and in that case a decoded value is written back under a decoded key. It then sends a
 * decoded event whose payload AppInfoBuilder builds from the owner's settings, the chosen user ID
 * and the new-user flag. Last, it sends a session end if the runnable asked for one. decodeString
 * reverses a CharCipher2 step using the static mask.
 */
package com.dralatec.traceback.bridge;

import android.text.TextUtils;

final class UserRegisteredCallback implements ScriptEngine.StringCallback {
    private static int counter = 1;
    private static int index;
    private static long mask = -8535139064785223764L;
    private RegisterCallbackRunnable owner;

    UserRegisteredCallback(RegisterCallbackRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(String extraUserId) {
        int step = counter + 51;
        index = step % 128;
        int parity = step % 2;
        // TextUtils.isEmpty is true for both null and an empty string, so either counts as a new
        // user.
        boolean newUser = TextUtils.isEmpty(extraUserId);
        if (newUser) {
            owner.settings.scriptEngine
                    .putNonEncrypted(decodeString("")
                    .intern(), decodeString("").intern());
        }
        EventTracker tracker = owner.settings.eventTracker;
        String eventName = decodeString("").intern();
        String reportedUserId;
        // User ID choice: null when none was supplied, a decoded default when one was supplied but
        // is null, and otherwise the supplied ID.
        if (owner.hasUserId) {
            if ((owner.userId != null ? 79 : 29) != 79) {
                reportedUserId = decodeString("").intern();
                int defaultStep = counter + 21;
                index = defaultStep % 128;
                int defaultParity = defaultStep % 2;
            } else {
                reportedUserId = owner.userId;
            }
        } else {
            reportedUserId = null;
        }
        tracker.sendEvent(eventName,
                AppInfoBuilder.buildAppInfo(reportedUserId, owner.settings.appConfig, owner.settings.appState, new PackageTimes(owner.settings.context),
                owner.settings.context, newUser, owner.settings.options));
        // The session end is sent only after the event above has been handed to the tracker.
        if ((owner.endSession ? 1 : 0) == 1) {
            int endStep = index + 73;
            counter = endStep % 128;
            if (endStep % 2 == 0) {
                owner.settings.eventTracker.sendSessionEnd();
                try {
                    ((UserRegisteredCallback) null).superHashCode();
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                owner.settings.eventTracker.sendSessionEnd();
            }
        }
    }

    // Decodes a string constant with the XOR mask.
    private static String decodeString(String where) {
        if ("".equals(where)) return "";
        int step = index + 111;
        counter = step % 128;
        int parity = step % 2;
        char[] cs = (char[]) ((where != null ? 0 : 1) == 0 ? where.toCharArray() : where);
        char[] chars = CharCipher2.decrypt(mask, cs);
        int loopStep = counter + 25;
        index = loopStep % 128;
        int loopParity = loopStep % 2;
        // From index 4 on, each char is XORed with one of the first four chars and with (i - 4) *
        // mask narrowed to char. The first four chars are never changed, and they are dropped from
        // the result, so ten decrypted chars yield a six-char string.
        for (int i = 4; (i < chars.length ? 33 : 75) == 33; i++) {
            int innerStep = index + 119;
            counter = innerStep % 128;
            int innerParity = innerStep % 2;
            chars[i] = (char) (int) (chars[i] ^ chars[i % 4] ^ (i - 4) * mask);
        }

        return new String(chars, 4, chars.length - 4);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
