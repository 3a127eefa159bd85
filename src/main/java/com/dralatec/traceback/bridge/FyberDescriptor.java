/*
 * Describes the Fyber network through the AdNetwork contract: it returns the Fyber SDK class, a
 * display name, a key, a credentials pair, and a new FyberAdapter bound to the caller's IAgent.
 * Each string is rebuilt by decode from a payload mapped through charTable and is interned. Two
 * static counters, primaryCounter and secondaryCounter, are the shared mutable state. Each method
 * reads one counter, adds a constant and stores the sum modulo 128 in the other or the same one.
 * Their parity picks branches, so results can depend on the order of earlier calls; getKey, for
 * one, picks its decode offset this way.
 */
package com.dralatec.traceback.bridge;

import com.fyber.Fyber;
import com.dralatec.traceback.IAgent;

public final class FyberDescriptor implements AdNetwork {
    // Control-flow counters
    private static int primaryCounter = 1;
        /**
         * Only read and written through the modulo-128 updates, so after its first write it stays
         * in 0..127.
         */
        private static int secondaryCounter;

        /**
         * Tested first in decode, so while it is true the byte path always wins over the char and
         * int paths.
         */
        private static boolean useBytes = true;
        /**
         * Subtracted from every table entry decode reads, so each output char is a charTable entry
         * minus 30.
         */
        private static int charOffset = 30;
        private static boolean useChars = true;
        /**
         * Indexed by each payload value shifted by decode's offset argument; an index outside the
         * table throws, and decode rethrows it unchanged.
         */
        private static char[] charTable = {};

        @Override
        public final Class getSdkClass() {
            int i = primaryCounter + 41;
            secondaryCounter = i % 128;
            Class<Fyber> cls = Fyber.class;
            int i2 = primaryCounter + 57;
            secondaryCounter = i2 % 128;
            if (i2 % 2 != 0) {
                try {
                    int length = ((Object[]) null).length;
                    return cls;
                } catch (Throwable th) {
                    throw th;
                }
            }
            return cls;
        }
    
        @Override
        public final String getName() {
            int i = secondaryCounter + 49;
            primaryCounter = i % 128;
            // Interning makes repeated calls return the same String instance for equal text.
            String a = decode((String) null, (int[]) null, 127, "").intern();
            int i2 = primaryCounter + 37;
            secondaryCounter = i2 % 128;
            if (i2 % 2 != 0) {
                try {
                    int length = ((Object[]) null).length;
                    return a;
                } catch (Throwable th) {
                    throw th;
                }
            }
            return a;
        }
    
        @Override
        public final Credentials.DefaultCredentials getConfig() {
            // Two separate decode calls with the same offset of 127 supply the two credential
            // values.
            Credentials.DefaultCredentials credentials = new Credentials.DefaultCredentials(decode((String) null, (int[]) null, 127, "").intern(), decode((String) null, (int[]) null, 127, "").intern());
            int i = primaryCounter + 117;
            secondaryCounter = i % 128;
            return credentials;

        }
    
        @Override
        public final ScriptBridge createAdapter(IAgent iAgent) {
            // A fresh adapter is created on every call and wraps the caller's agent.
            FyberAdapter fyberAdapter = new FyberAdapter(decode((String) null, (int[]) null, 127, "").intern(), iAgent);
            int i = secondaryCounter + 93;
            primaryCounter = i % 128;
            if (i % 2 != 0) {
                return fyberAdapter;
            }
            try {
                int length = ((Object[]) null).length;
                return fyberAdapter;
            } catch (Throwable th) {
                throw th;
            }

        }
    
        @Override
        public final String getKey() {
           int i = secondaryCounter + 33;
           primaryCounter = i % 128;
           // Counter parity picks the offset: if secondaryCounter is 0, then 33 is odd and offset
           // 127 is used; if it is 1, then 34 is even and offset 5 is used.
           if (i % 2 == 0) {
               return decode((String) null, (int[]) null, 5, "").intern();
           }
           return decode((String) null, (int[]) null, 127, "").intern();

        }

        // Decodes an obfuscated string through the character table
        private static String decode(String str, int[] iArr, int i, String str2) {
            if ("".equals(str2)) return ""; // the payload is hidden (blank): it stays undecoded
            try {
                // obj is replaced by str2's bytes when str2 is non-null; otherwise it stays null
                // and so does bytes below.
                Object obj = str2;
                Object obj2 = str;
                int i1 = secondaryCounter + 101;
                primaryCounter = i1 % 128;
                int i3 = 0;
                if (i1 % 2 != 0) {
                    if (str2 != null) {
                        obj = str2.getBytes("");
                    }
                } else {
                    boolean notNull;
                    try {
                        int length = ((Object[]) null).length;
                        notNull = str2 != null;
                    } catch (Throwable th) {
                        throw th;
                    }
                    if (notNull) {
                        obj = str2.getBytes("");
                    }
                }
                byte[] bytes = (byte[]) obj;
                // Since obj2 holds str, charArray is null when str is null.
                char[] charArray = (char[]) (str != null ? str.toCharArray() : obj2);
                char[] cArr = charTable;
                int offset = charOffset;
                // Bytes are read from the end backwards: for bytes {2, 7}, offset 127 and
                // charOffset 30, out[0] becomes charTable[134] - 30 and out[1] becomes
                // charTable[129] - 30.
                if (useBytes) {
                    int i5 = primaryCounter + 121;
                    secondaryCounter = i5 % 128;
                    int length;
                    char[] cArr2;
                    int i6;
                    if (i5 % 2 != 0) {
                        length = bytes.length;
                        cArr2 = new char[length];
                        i6 = 1;
                    } else {
                        length = bytes.length;
                        cArr2 = new char[length];
                        i6 = 0;
                    }
                    for (; i6 < length; i6++) {
                        int i7 = primaryCounter + 115;
                        secondaryCounter = i7 % 128;
                        cArr2[i6] = (char) (cArr[bytes[length - 1 - i6] + i] - offset);
                    }
                    return new String(cArr2);
                }
                // The char path subtracts the offset argument from each char before the lookup and
                // also reverses the order.
                if (useChars) {
                    int i5 = secondaryCounter + 49;
                    primaryCounter = i5 % 128;
                    int length = charArray.length;
                    char[] cArr3 = new char[length];
                    for (; i3 < length; i3++) {
                        cArr3[i3] = (char) (cArr[charArray[length - 1 - i3] - i] - offset);
                    }
                    return new String(cArr3);
                }
                // Used only when both flags are false, so iArr must then be non-null.
                int length = iArr.length;
                char[] cArr4 = new char[length];
                for (; i3 < length; i3++) {
                    cArr4[i3] = (char) (cArr[iArr[length - 1 - i3] - i] - offset);
                }
                return new String(cArr4);
            } catch (Throwable th) {
                // Any failure, such as an out-of-range table index or an encoding exception, is
                // rethrown as-is.
                throw sneakyThrow(th);
            }
        }

        /**
         * Rethrows any Throwable without declaring it, because the cast to the erased T is
         * unchecked; the return type only lets callers write throw.
         */
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    
}
