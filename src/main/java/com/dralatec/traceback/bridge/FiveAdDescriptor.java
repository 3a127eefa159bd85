/*
 * Describes the FiveAd network through the AdNetwork contract: it returns the FiveAd SDK class, a
 * display name, a key, a credentials pair, and a new FiveAdAdapter bound to the caller's IAgent.
 * Each string comes from decode, which maps stored payload values through charTable and is
 * interned on every call. The static counters primaryCounter and secondaryCounter are the only
 * shared mutable state. Each method reads one of them, adds a constant and stores the sum modulo
 * 128 in the other, so the branches taken depend on the order of earlier calls across the class.
 * No state is kept per instance.
 */
package com.dralatec.traceback.bridge;

import com.five_corp.ad.FiveAd;
import com.dralatec.traceback.IAgent;

public final class FiveAdDescriptor implements AdNetwork {
    // Control-flow counters
    private static int primaryCounter = 1;
    /**
     * Together with primaryCounter this is the class's only mutable state; after its first write
     * it stays in 0..127 because every write stores a sum modulo 128.
     */
    private static int secondaryCounter;
    private static boolean useChars = true;
    /**
     * Subtracted from every entry decode reads, so each output char is a charTable entry minus
     * 256.
     */
    private static int charOffset = 256;
    /**
     * Checked before useChars, so while it is true decode always reads the payload as bytes and
     * never reaches the char or int paths.
     */
    private static boolean useBytes = true;
    /**
     * Lookup table that decode indexes with each payload value shifted by its offset argument; an
     * index outside the table throws ArrayIndexOutOfBoundsException, which decode rethrows
     * unchanged.
     */
    private static char[] charTable = {};
    @Override
    public final Class getSdkClass() {
        // The counter steps here do not affect the returned class.
        int i = primaryCounter + 81;
        secondaryCounter = i % 128;
        Class<FiveAd> cls = FiveAd.class;
        int i2 = primaryCounter + 103;
        secondaryCounter = i2 % 128;
        return cls;

    }

    @Override
    public final String getName() {
        int i = secondaryCounter + 87;
        primaryCounter = i % 128;
        // The text is decoded again on each call and interned, so equal results share one String
        // instance.
        String str = decode((String) null, (int[]) null, 127, "").intern();
        int i2 = secondaryCounter + 31;
        primaryCounter = i2 % 128;
        if (i2 % 2 == 0) {
            try {
                int i3 = 56 / 0;
                return str;
            } catch (Throwable th) {
                throw th;
            }
        }
        return str;
        
    }

    @Override
    public final Credentials.DefaultCredentials getConfig() {
        // Two separate decode calls supply the credential values; both use offset 127, so they can
        // differ only through their payloads.
        Credentials.DefaultCredentials credentials = new Credentials.DefaultCredentials(decode((String) null, (int[]) null, 127, "").intern(), decode((String) null, (int[]) null, 127, "").intern());
        int i = primaryCounter + 25;
        secondaryCounter = i % 128;
        if (i % 2 != 0) {
            try {
                ((FiveAdDescriptor) null).superHashCode();
                return credentials;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            return credentials;
        }
    }

    @Override
    public final ScriptBridge createAdapter(IAgent iAgent) {
        // A new adapter is made on every call and gets the caller's agent plus its own decoded
        // string.
        FiveAdAdapter fiveAdAdapter = new FiveAdAdapter(decode((String) null, (int[]) null, 127, "").intern(), iAgent);
        int i = secondaryCounter + 71;
        primaryCounter = i % 128;
        if (i % 2 != 0) {
            return fiveAdAdapter;
        }
        try {
            int i1 = 96 / 0;
            return fiveAdAdapter;
        } catch (Throwable th) {
            throw th;
        }
        
    }

    @Override
    public final String getKey() {
        int i = primaryCounter + 55;
        secondaryCounter = i % 128;
        String intern = decode((String) null, (int[]) null, 127, "").intern();
        int i2 = secondaryCounter + 63;
        primaryCounter = i2 % 128;
        if (i2 % 2 != 0) {
            return intern;
        }
        try {
            int i3 = 39 / 0;
            return intern;
        } catch (Throwable th) {
            throw th;
        }

    }

    /**
     * Lets a checked Throwable escape without a throws clause: the cast to T is unchecked and
     * erased, so the original exception propagates unchanged. The RuntimeException return type
     * only lets callers write throw sneakyThrow(th).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    // Decodes an obfuscated string through the character table
    private static String decode(String str, int[] iArr, int i, String str2) {
        if ("".equals(str2)) return ""; // the payload is hidden (blank): it stays undecoded
        try {
            // obj starts as the payload string and is replaced by its bytes inside the convert
            // block; the cast to byte[] below relies on that replacement, or on str2 being null.
            Object obj = str2;
            Object obj2 = str;
            int i1 = primaryCounter + 93;
            secondaryCounter = i1 % 128;
            int i3 = 0;
            // break convert skips the byte conversion when str2 is null, so bytes below is then
            // null too.
            convert: {
                if (i1 % 2 != 0) {
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable th) {
                        throw th;
                    }
                    if (str2 == null) {
                        break convert;
                    }
                } else if (str2 == null) {
                    break convert;
                }
                int i4 = secondaryCounter + 57;
                primaryCounter = i4 % 128;
                if (i4 % 2 != 0) {
                    obj = str2.getBytes("");
                } else {
                    obj = str2.getBytes("");
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                int i5 = secondaryCounter + 103;
                primaryCounter = i5 % 128;
            }
            byte[] bytes = (byte[]) obj;
            // Because obj2 holds str, charArray is null when str is null and otherwise holds str's
            // chars.
            char[] charArray = (char[]) (str != null ? str.toCharArray() : obj2);
            char[] cArr = charTable;
            int offset = charOffset;
            // Output is built in reverse: for bytes {5, 9}, offset 127 and charOffset 256, out[0]
            // is charTable[136] - 256 and out[1] is charTable[132] - 256.
            if (useBytes) {
                int length = bytes.length;
                char[] cArr2 = new char[length];
                for (; i3 < length; i3++) {
                    int i5 = secondaryCounter + 9;
                    primaryCounter = i5 % 128;
                    cArr2[i3] = (char) (cArr[bytes[length - 1 - i3] + i] - offset);
                }
                return new String(cArr2);
            }
            // The char path subtracts the offset argument instead of adding it, and it also
            // reverses the order.
            if (useChars) {
                int length = charArray.length;
                char[] cArr3 = new char[length];
                for (; i3 < length; i3++) {
                    cArr3[i3] = (char) (cArr[charArray[length - 1 - i3] - i] - offset);
                }
                return new String(cArr3);
            }
            // Reached only when both flags are false, in which case iArr must be non-null.
            int length = iArr.length;
            char[] cArr4 = new char[length];
            for (; i3 < length; i3++) {
                cArr4[i3] = (char) (cArr[iArr[length - 1 - i3] - i] - offset);
            }
            return new String(cArr4);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Returns Object's hashCode for this instance, because no class between them overrides it.
     */
    private int superHashCode() {
        return super.hashCode();
    }

}
