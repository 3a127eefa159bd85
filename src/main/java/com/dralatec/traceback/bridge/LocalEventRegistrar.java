/*
 * Starts listening for local events for the owning DralatecTracebackImpl when stop runs and the
 * owner is enabled. It builds an AdLocalEvent from the object held by the ServiceLocator's
 * settings and stores it in the owner. It then adds that listener to the ActivityTracker, resumes
 * it with the current activity and registers it with EventBroadcaster under a decoded event name.
 * decodeString turns int pairs into text with ShuffleMixer and a static key.
 */
package com.dralatec.traceback.bridge;


final class LocalEventRegistrar implements Stoppable {
    private static int counter = 1;
    private static int index;
    private static int[] painHurt = {};
    private DralatecTracebackImpl owner;

    LocalEventRegistrar(DralatecTracebackImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void stop() {
        int step = index + 113;
        counter = step % 128;
        if ((step % 2 == 0 ? 17 : 16) != 17) {
            // A disabled owner means nothing is created or registered.
            if (!owner.enabled) {
                return;
            }
        } else {
            boolean enabled = owner.enabled;
            try {
                int trap = 94 / 0;
            } catch (Throwable e) {
                throw e;
            }
            if (!enabled) {
                return;
            }
        }
        ObjectSettings objectSettings = ServiceLocator.getInstance().getObjectSettings();
        // The listener is stored in the owner before it is registered anywhere, so the owner, the
        // ActivityTracker and EventBroadcaster all hold the same instance.
        owner.localListener = new AdLocalEvent(objectSettings.getObject());
        ActivityTracker.getInstance().addListener(owner.localListener);
        // resume gets whatever activity ActivityTracker reports as current at this moment.
        owner.localListener.resume(ActivityTracker.getInstance().getCurrentActivity());
        EventBroadcaster.registerEvent(owner.context,
                decodeString(new int[]{}, 13).intern(), owner.localListener);
        int endStep = counter + 51;
        index = endStep % 128;
        int endParity = endStep % 2;
    }

    // Decodes a string constant stored as pairs of ints, one cipher block per pair.
    private static String decodeString(int[] constantsSum, int length) {
        if (constantsSum.length == 0) return ""; // hidden (left empty): the event's name goes on undecoded
        int step = index + 113;
        counter = step % 128;
        char[] words;
        char[] tmp;
        int[] key;
        int i;
        if ((step % 2 == 0 ? 0 : 1) != 0) {
            words = new char[4];
            tmp = new char[constantsSum.length << 1];
            key = painHurt.clone();
            i = 0;
        } else {
            words = new char[3];
            tmp = new char[constantsSum.length + 1];
            key = painHurt.clone();
            i = 1;
        }
        // Each pass turns one int pair into four chars, the high then the low 16 bits of each int.
        // It ciphers them with a copy of the key and writes them at twice the pair index, and i
        // advances by two.
        while (i < constantsSum.length) {
            words[0] = (char) (constantsSum[i] >> 16);
            words[1] = (char) constantsSum[i];
            int next = i + 1;
            words[2] = (char) (constantsSum[next] >> 16);
            words[3] = (char) constantsSum[next];
            ShuffleMixer.cipherBlock(words, key, false);
            int out = i << 1;
            tmp[out] = words[0];
            tmp[out + 1] = words[1];
            tmp[out + 2] = words[2];
            tmp[out + 3] = words[3];
            i += 2;
            int loopStep = counter + 109;
            index = loopStep % 128;
            int loopParity = loopStep % 2;
        }
        String result = new String(tmp, 0, length);
        int endStep = counter + 1;
        index = endStep % 128;
        if (endStep % 2 != 0) {
            try {
                int trap = ((Object[]) null).length;
                return result;
            } catch (Throwable e) {
                throw e;
            }
        }
        return result;
    }
}
