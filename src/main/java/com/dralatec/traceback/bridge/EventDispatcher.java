/*
 * Routes events from callers through registered EventHandler instances and on to an EventTracker.
 * trackEvent drops repeat keys and applies a sampling percentage from ServiceLocator. It then
 * builds the event, lets each handler merge fields into it, and sends it to the tracker. sendEvent
 * takes a built event, runs the handlers, and moves three fields into a separate metadata object
 * before dispatching both.
 */
package com.dralatec.traceback.bridge;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class EventDispatcher {
    private static int lastState;

    private static long decodeKey = 7357255351369828241L;

    private static char[] encodedChars = {};
    private static int nextState = 1;
    private EventTracker tracker;
    /**
     * A HashSet, so registering the same handler twice keeps one entry, and handlers run in no
     * fixed order.
     */
    private Set<EventHandler> set = new HashSet<>();
    /**
     * Keys of events already tracked; touched only while holding this set's lock.
     */
    private Set<String> sentKeys = new HashSet<>();

    public EventDispatcher(EventTracker eventTracker) {
        this.tracker = eventTracker;
    }

    final void sendEvent(String str, JSONObject event) {
        applyHandlers(str, event);
        JSONObject metadata = new JSONObject();
        try {
            // remove moves each field out, so the tracker receives the event without it; a missing
            // field yields null, which JSONObject.put treats as removing the key.
            metadata.put(StringTable.decodedString20, event.remove(StringTable.decodedString20));
            metadata.put(StringTable.decodedString24, event.remove(StringTable.decodedString24));
            metadata.put(StringTable.decodedString25, event.remove(StringTable.decodedString25));
            int i = nextState + 81;
            lastState = i % 128;
            int i1 = i % 2;
        } catch (JSONException e) {
        }
        // Runs even if a put threw, sending whatever metadata was copied before the failure.
        this.tracker.dispatchEvent(str, event, metadata);
        int i3 = nextState + 75;
        lastState = i3 % 128;
        int i4 = i3 % 2;
    }

    private void applyHandlers(String str, JSONObject event) {
        // Iterating a copy lets a handler call addListener during dispatch without a
        // ConcurrentModificationException.
        for (EventHandler eventHandler : new HashSet<>(this.set)) {
            int i = lastState;
            int i2 = i + 15;
            nextState = i2 % 128;
            JSONObject result;
            if (i2 % 2 == 0) {
                result = eventHandler.handleEvent(str, event);
                // Always throws a NullPointerException
                ((EventDispatcher) null).superHashCode();
            } else {
                result = eventHandler.handleEvent(str, event);
            }
            // Results are merged into the event in place, so later handlers see fields added by
            // earlier ones.
            if (result != null) {
                int i3 = lastState + 121;
                nextState = i3 % 128;
                int i4 = i3 % 2;
                JsonHelper.mergeJsonObjects(event, result);
                if (i4 == 0) {
                    int i5 = 21 / 0;
                }
            }
            int i6 = nextState + 87;
            lastState = i6 % 128;
            int i7 = i6 % 2;
        }
    }

    public final void logEvent(String str, String str2, String str3, String str4) {
        int i = nextState + 123;
        lastState = i % 128;
        int i1 = i % 2;
        // No extra data and force false, so the usual duplicate filtering applies.
        trackEvent(str, str2, str3, str4, null, false);
        int i2 = lastState + 95;
        nextState = i2 % 128;
        if ((i2 % 2 == 0 ? ':' : ']') != ':') {
            return;
        }
        int length = ((Object[]) null).length;
    }

    public final void trackEvent(String str, String str2, String str3, String str4, JSONObject extra, boolean force) {
        JSONObject builtEvent;
        synchronized (this.sentKeys) {
            // The key uses only str3 and str2 around a separator, so events differing only in str
            // or str4 count as duplicates.
            String key = str3 + decodeString(1, 0, '\uf862').intern() + str2;
            // Already-sent keys are skipped unless forced or duplicates are allowed
            if (this.sentKeys.contains(key) && !force && !ServiceLocator.getInstance().allowsDuplicates()) {
                return;
            }
            this.sentKeys.add(key);
        }
        // Math.random()*100 lies in [0,100); with a rate of 25, about one event in four passes. A
        // dropped event still keeps its key in sentKeys.
        if (Math.random() * 100.0d < (!ServiceLocator.getInstance().isFullSampling() ? ServiceLocator.getInstance().getSampleRate() : 100.0d)) {
            builtEvent = EventTracker.buildEvent(str, str2, str3, str4, extra);
            applyHandlers(decodeString(8, 1, '\0').intern(), builtEvent);
            this.tracker.sendEvent(decodeString(8, 1, '\0').intern(), builtEvent);
            return;
        }
        Logger.logDebugUntagged(decodeString(11, 9, '\0').intern(), decodeString(49, 20, '\ufad7').intern());
    }

    public final void addListener(EventHandler eventHandler) {
        int i = lastState + 103;
        nextState = i % 128;
        int i1 = i % 2;
        this.set.add(eventHandler);
        int i2 = nextState + 83;
        lastState = i2 % 128;
        if ((i2 % 2 != 0 ? 1 : 0) != 1) {
            return;
        }
        int length = ((Object[]) null).length;
    }

    // Decodes a slice of the shared character table
    private static String decodeString(int length, int offset, char key) {
        if (encodedChars.length == 0) return "";
        int i2 = lastState + 83;
        nextState = i2 % 128;
        char[] cs = new char[length];
        int i3 = i2 % 2 == 0 ? 1 : 0;
        for (; i3 < length; i3++) {
            int i4 = nextState + 17;
            lastState = i4 % 128;
            int i5 = i4 % 2;
            // Each char is the table entry XORed with its index times decodeKey and with key,
            // truncated to 16 bits.
            cs[i3] = (char) (int) (encodedChars[offset + i3] ^ i3 * decodeKey ^ key);
        }
        return new String(cs);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
