/*
 * Sends and receives in-process events through LocalBroadcaster: the JSON data travels as a string
 * extra, and other objects travel by reference. sendEvent() stores each object in the static
 * payloads map under a random UUID and puts only the id in the intent. registerEvent() wraps a
 * LocalEvent in a receiver and counts receivers per event name. stashPayload() records that count
 * as the number of deliveries still pending for each payload, and each receiver lowers it,
 * removing the payload once the last receiver has seen it. Every shared map is read and changed
 * under the EventBroadcaster class lock.
 */
package com.dralatec.traceback.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dralatec.traceback.LocalEvent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class EventBroadcaster {

    private static char[] encodedChars;
    /**
     * Payload objects by UUID id; entries stay here until the pending count for the event reaches
     * its last receiver.
     */
    private static Map<String, Object> payloads;
    /**
     * Live receivers per event name, raised by registerEvent() and lowered by unregisterEvent().
     */
    private static Map<String, Integer> receiverCounts;
    /**
     * Deliveries left per payload, keyed by event name, a separator string and the payload id.
     */
    private static Map<String, Integer> pendingCounts;
    /**
     * Maps each receiver to its event name so unregisterEvent() can lower the right count.
     */
    private static Map<BroadcastReceiver, String> receiverEvents;

    static {
        // Runs first so the decode table exists before any static use.
        ddModulePre();
        payloads = new HashMap<>();
        receiverCounts = new HashMap<>();
        pendingCounts = new HashMap<>();
        receiverEvents = new HashMap<>();
    }

    public static void sendEvent(Context context, String eventName, JSONObject eventData, Object... payloadArgs) throws UnsupportedEncodingException {

        // eventData must not be null, because toString() is called on it.
        Intent broadcastIntent = new Intent(eventName).putExtra(Constants.EXTRA_EVENT_DATA, eventData.toString());

        // payloadArgs is null only when a caller passes null explicitly. Ids go into consecutive
        // extras from index 0, because the receiver stops at the first missing index.
        if (payloadArgs != null) {
            for (int payloadArgIndex = 0; payloadArgIndex < payloadArgs.length; payloadArgIndex++) {
                Object payloadArg = payloadArgs[payloadArgIndex];
                String payloadArgId = stashPayload(payloadArg, eventName);
                broadcastIntent.putExtra(Constants.EXTRA_PAYLOAD_PREFIX + payloadArgIndex, payloadArgId);
            }
        }

        LocalBroadcaster.getInstance(context).sendBroadcast(broadcastIntent);
    }

    private synchronized static String stashPayload(Object payloadArg, String eventName) throws UnsupportedEncodingException {
        String payloadId = UUID.randomUUID().toString();
        payloads.put(payloadId, payloadArg);
        // Stores the current receiver count, which is null if none are registered; a receiver
        // treats null like 1 and removes the payload at once.
        pendingCounts.put(eventName + decode(true, new int[]{}, "").intern() + payloadId, receiverCounts.get(eventName));
        return payloadId;
    }

    /**
     * Only reads; it returns null for a null id or for an id that has already been removed.
     */
    private synchronized static Object takePayload(String payloadArgId) {

        Object payload = null;

        if (payloadArgId != null) {
            payload = payloads.get(payloadArgId);
        }

        return payload;
    }

    public static void registerEvent(Context context, final String eventName, final LocalEvent localEvent) {

        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

            // Mixed into every character by the inner decode().
            private static final long XOR_KEY = -6078406190006736489L;
            private final char[] encodedChars = {};

            @Override
            public final void onReceive(Context context, Intent intent) {

                // The same separator goes into pendingCounts keys and into the stripping of the
                // event-name prefix below.
                String keyPart = decode(1, 77, '\u0c9b').intern();
                String logTag = decode(25, 0, '\0').intern();
                Logger.logDebugTagged(logTag, decode(15, 25, '\0').intern() + intent.getAction() + decode(13, 40, '\0').intern() + intent.getExtras());

                JSONObject eventData = new JSONObject();
                List<String> payloadArgIds = new ArrayList<>();
                List<Object> payloadArgs = new ArrayList<>();

                // If the JSON fails to parse, eventData stays empty, no payloads are collected and
                // no counts change, but onEvent still runs.
                try {
                    String eventDataStr = intent.getStringExtra(Constants.EXTRA_EVENT_DATA);
                    if (eventDataStr != null) {
                        eventData = new JSONObject(eventDataStr);
                    }

                    String payloadId;
                    int counter = 0;
                    // Collects ids from extras 0, 1, 2 and so on, until one is missing.
                    while ((payloadId = intent.getStringExtra(Constants.EXTRA_PAYLOAD_PREFIX + counter)) != null) {
                        payloadArgIds.add(payloadId);
                        Object payloadArg = takePayload(payloadId);
                        payloadArgs.add(payloadArg);
                        Logger.logDebugTagged(logTag, decode(13, 53, '\ucc06').intern() + payloadArg + decode(11, 66, '\0').intern() + payloadId);
                        counter++;
                    }

                    // Counts change under the class lock. With two receivers the count starts at
                    // 2: the first delivery lowers it to 1, and the second sees 1 and removes the
                    // payload and its count.
                    synchronized (EventBroadcaster.class) {
                        for (String payloadId1 : payloadArgIds) {
                            // The receiver was registered with IntentFilter(eventName), so the
                            // action equals eventName here.
                            Integer count = pendingCounts.get(intent.getAction() + keyPart + payloadId1);
                            if (count == null || count == 1) {
                                payloads.remove(payloadId1);
                                pendingCounts.remove(eventName + keyPart + payloadId1);
                            } else {
                                pendingCounts.put(eventName + keyPart + payloadId1, count - 1);
                            }
                        }
                    }
                } catch (JSONException e) {
                    Logger.logDebugSilent(logTag, decode(39, 78, '\0').intern() + eventName);
                    Logger.logDebugSilent(logTag, decode(8, 117, '\u64b2').intern() + e.getLocalizedMessage());
                }

                // A throwing listener is reported and does not escape onReceive().
                try {
                    localEvent.onEvent(eventData, payloadArgs.toArray());
                } catch (Throwable e) {
                    try {
                        String evtName = eventName;
                        // keyPart is one character long, so this drops everything up to and
                        // including the first separator.
                        if (evtName.contains(keyPart)) {
                            evtName = evtName.substring(evtName.indexOf(keyPart) + 1);
                        }

                        ErrorReporter.logTrace(logTag, decode(21, 125, '\0').intern() + eventName, decode(6, 146, '\0').intern() + evtName + decode(1, 152, '\0').intern(), e);
                        Logger.logDebugSilent(logTag, decode(21, 125, '\0').intern() + evtName);
                        Logger.logError(logTag, decode(8, 153, '\ua65d').intern(), e);
                    } catch (Exception ex) {
                        // Do nothing
                    }
                }
            }

            // Decodes an obfuscated string from encodedChars.
            private String decode(int length, int start, char mask) {
                if (encodedChars.length == 0) return ""; // the table is hidden (left empty): it stays undecoded
                char[] chars = new char[length];
                for (int index = 0; index < length; index++) {
                    chars[index] = (char) (int) (encodedChars[start + index] ^ index * XOR_KEY ^ mask);
                }
                return new String(chars);
            }
        };

        // Stored on the LocalEvent so unregisterEvent() can find this receiver later.
        localEvent.setBroadcastReceiver(broadcastReceiver);
        LocalBroadcaster.getInstance(context).registerReceiver(broadcastReceiver, new IntentFilter(eventName));

        synchronized (EventBroadcaster.class) {
            // The first registration for a name starts the count at 0 before adding one.
            Integer receiverCount = receiverCounts.get(eventName);
            if (receiverCount == null) {
                receiverCount = 0;
            }
            receiverCounts.put(eventName, (receiverCount + 1));
            receiverEvents.put(broadcastReceiver, eventName);
        }
    }

    /**
     * Only receivers recorded by registerEvent() lower a count. Pending counts already stored for
     * earlier payloads are not changed.
     */
    public static void unregisterEvent(Context context, LocalEvent localEvent) {
        LocalBroadcaster.getInstance(context).unregisterReceiver(localEvent.getBroadcastReceiver());
        synchronized (EventBroadcaster.class) {
            String eventName = receiverEvents.remove(localEvent.getBroadcastReceiver());
            if (eventName != null) {
                receiverCounts.put(eventName, receiverCounts.get(eventName) - 1);
            }
        }
    }

    // Decodes an obfuscated string from encodedChars.
    private static String decode(boolean reverse, int[] params, String bits) throws UnsupportedEncodingException {
        byte[] bitBytes = bits != null ? bits.getBytes("ISO-8859-1") : null;
        int start = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] chars = new char[length];
        System.arraycopy(encodedChars, start, chars, 0, length);
        if (bitBytes != null) {
            char[] decoded = new char[length];
            char previous = '\0';
            for (int index = 0; index < length; index++) {
                if (bitBytes[index] != 1) {
                    decoded[index] = (char) ((chars[index] << 1) - previous);
                } else {
                    decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                }
                previous = decoded[index];
            }
            chars = decoded;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            int rest = length - rotation;
            System.arraycopy(copy, 0, chars, rest, rotation);
            System.arraycopy(copy, rotation, chars, 0, rest);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int index = 0; index < length; index++) {
                reversed[index] = chars[length - index - 1];
            }
            chars = reversed;
        }
        if (shift > 0) {
            for (int index = 0; index < length; index++) {
                chars[index] -= shift;
            }
        }
        return new String(chars);
    }

    /**
     * Fills the table that every static decode() call reads.
     */
    static void ddModulePre() {
        encodedChars = new char[]{'\u001d'};
    }
}
