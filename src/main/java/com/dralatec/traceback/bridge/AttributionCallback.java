/*
 * Checks whether the parameter set behind one event has already been sent, and if not, records it
 * and forwards the event. AttributionTracker creates one instance per delivered event and passes
 * it to ScriptEngine.getNonEncryptedAsync, so onResult runs with the value stored under the
 * event's key once that lookup completes. It compares that value with the hash it was built with.
 * On no match it writes the new hash back through the tracker's eventSender and sends the JSON
 * from AttributionTracker.buildEventJson through the tracker's eventListener.
 */
package com.dralatec.traceback.bridge;

import android.text.TextUtils;

import java.util.Map;

final class AttributionCallback implements ScriptEngine.StringCallback {

    private AttributionTracker tracker;
    private String hashKey;
    private String eventName;
    private String source;
    private Map params;
    private String extra;

    AttributionCallback(AttributionTracker tracker, String hashKey, String eventName, Map params, String source, String extra) {
        this.tracker = tracker;
        this.hashKey = hashKey;
        this.eventName = eventName;
        this.params = params;
        this.source = source;
        this.extra = extra;
    }

    @Override
    public void onResult(String durableValue) {
        // An empty or different stored value means these params have not yet been sent for this
        // event name; a matching hash skips the send, so repeated identical params for one event
        // go out only once per stored hash.
        if (TextUtils.isEmpty(durableValue) || !durableValue.equals(hashKey)) {
            // The hash is written under a key built the same way as the one the tracker reads
            // (prefix plus event name), so the next lookup for this event compares against it.
            tracker.eventSender.putNonEncryptedAsync(decodeString(0, "", "", '\u4953', "").intern() + eventName, hashKey);
            tracker.eventListener.sendEvent(decodeString(1596517474, "", "", '\0', "").intern(),
                                            AttributionTracker.buildEventJson(eventName, params, source, extra));
        }
    }

    // 키 배열을 섞어 가며 XOR 연산하여 문자열을 복원한다.
    private static String decodeString(int shift, String str1, String str2, char mask, String str3)  {
        if ("".equals(str1)) return "";
        char temp[];
        char[] ASCII = str3 != null ? str3.toCharArray() : null;
        char[] idx = str2 != null ? str2.toCharArray() : null;
        char[] salt = str1 != null ? str1.toCharArray() : null;
        char[] offset_arr = (char[]) salt.clone();
        char[] parent_mask_arr = (char[]) idx.clone();
        offset_arr[0] = (char)(mask ^ offset_arr[0]);
        parent_mask_arr[2] += (char) shift;
        temp = new char[ASCII.length];
        for (int i = 0; i < ASCII.length; i++) {
            SwapMixer.mixPair(offset_arr, parent_mask_arr, i);
            temp[i] = (char) (ASCII[i] ^ offset_arr[(i + 3) % 4] ^ keySeed ^ sif ^ sin);
            stateIndex = stateCounter + 45;
            stateIndex %= 128;
        }
        String return_str = new String(temp);
        return return_str;
    }

    private static char sin;
    private static int sif;
    private static int stateCounter = 0;
    private static int stateIndex = 1;
    private static long keySeed = 8829388486000349418L;
}
