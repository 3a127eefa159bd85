/*
 * Implements AdNetwork for Google Mobile Ads. getSdkClass returns MobileAds.class, while the name,
 * key, the two credential strings and the AdBridge's first argument come from decode. decode reads
 * a window of limit entries of the static alphabet table starting at shift. Calls advance the
 * shared counters cursor and slot % 128, and their parity picks the decode arguments in getName
 * and getKey.
 */
package com.dralatec.traceback.bridge;

import com.google.android.gms.ads.MobileAds;
import com.dralatec.traceback.IAgent;

/**
 * Google Mobile Ads factory supplying the SDK class, credentials, and adapter instance.
 */
public final class MobileAdsAdapter implements AdNetwork {

    static private int cursor = 1;
    /**
     * decode multiplies this by the char index and mixes it in; after the char cast only the low
     * 16 bits of each product matter.
     */
    static private long seed = -623637409083011288L;
    static private int slot;
    static private char[] alphabet = {};

    @Override
    public final String getName() {
        int next = slot + 53;
        cursor = next % 128;
        // An even next reads 56 entries from 36 onward; an odd next reads 36 entries from 0.
        return decode(next % 2 == 0 ? 56 : 36, 0, '\u839a').intern();
    }

    @Override
    public final Class getSdkClass() {
        int next = cursor + 53;
        slot = next % 128;
        Class<MobileAds> sdkClass;
        if (next % 2 != 0) {
            sdkClass = MobileAds.class;
            // deliberately throws NullPointerException
            ((MobileAdsAdapter) null).superHashCode();
        } else {
            sdkClass = MobileAds.class;
        }
        return sdkClass;
    }

    @Override
    public final Credentials.DefaultCredentials getConfig() {
        Credentials.DefaultCredentials credentials = new Credentials.DefaultCredentials(decode(16, 36, '\0').intern(), decode(3, 52, '\ub417').intern());
        int next = cursor + 109;
        slot = next % 128;
        if (next % 2 == 0) {
            return credentials;
        }
        ((MobileAdsAdapter) null).superHashCode();
        return credentials;
    }

    @Override
    public final ScriptBridge createAdapter(IAgent agent) {
        AdBridge adapter = new AdBridge(decode(5, 55, '\u33b4').intern(), agent);
        int next = slot + 111;
        cursor = next % 128;
        return adapter;
    }

    @Override
    public final String getKey() {
        int next = slot + 51;
        cursor = next % 128;
        int length;
        int offset;
        // Parity picks the window: with slot 0, next is 51, which is odd, so 5 entries from index
        // 55 are read; an even next reads 3 entries from 104.
        if (next % 2 == 0) {
            length = 3;
            offset = 104;
        } else {
            length = 5;
            offset = 55;
        }
        String id = decode(length, offset, '\u33b4').intern();
        int after = cursor + 59;
        slot = after % 128;
        return id;
    }

    private static String decode(int limit, int shift, char xorKey) {
        // The table must hold at least shift + limit entries for the window read at step 404.
        if (alphabet.length < shift + limit) return "#" + shift; // the table is hidden (left empty): the string stays its place in it
        int next = cursor + 67;
        slot = next % 128;
        char[] out = new char[limit];
        int index = 0;
        while (index < limit) {
            int step = cursor + 7;
            slot = step % 128;
            if (step % 2 != 0) {
                // The odd-step path indexes shift << index and advances index by 107, so any limit
                // up to 107 ends after this single char.
                out[index] = (char) (int) ((alphabet[shift << index] + index * seed) % xorKey);
                index += 107;
            } else {
                // Char i equals alphabet[shift + i] XOR (i * seed) XOR xorKey, truncated to 16
                // bits.
                out[index] = (char) (int) (alphabet[shift + index] ^ index * seed ^ xorKey);
                index++;
            }
            int after = cursor + 9;
            slot = after % 128;
        }
        return new String(out);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
