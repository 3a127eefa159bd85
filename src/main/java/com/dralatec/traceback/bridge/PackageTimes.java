/*
 * Reads install and update times of installed packages through the application's PackageManager,
 * returning 0 whenever the lookup fails. It also nests two AdNetwork descriptors for HyprMX types.
 * OfferDescriptor rebuilds its strings from byte or short tables as a running sum of characters.
 * PlacementDescriptor rebuilds its strings from pairs of ints passed through
 * ShuffleMixer.cipherBlock. Each descriptor keeps its own two static counters, updated modulo 128,
 * whose parity picks branches, so results can depend on the order of earlier calls.
 */
package com.dralatec.traceback.bridge;

import android.content.Context;

import com.hyprmx.android.sdk.api.data.Offer;
import com.hyprmx.android.sdk.placement.PlacementType;
import com.dralatec.traceback.IAgent;

public final class PackageTimes {
    /**
     * Null after the no-arg constructor, in which case both time getters catch the resulting
     * exception and return 0.
     */
    private Context appContext;

    public PackageTimes() {
    }

    public PackageTimes(Context context) {
        // Holding the application context keeps this object from retaining a shorter-lived Context
        // such as an Activity; a null context argument throws here.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Returns the package's first install time in milliseconds since the epoch, or 0 for an
     * unknown package, a null appContext or any other failure, so 0 cannot be told apart from an
     * error.
     */
    public final long getFirstInstallTime(String str) {
        try {
            return this.appContext.getPackageManager().getPackageInfo(str, 0).firstInstallTime;
        } catch (Throwable unused) {
            return 0;
        }
    }

    /**
     * Same lookup as getFirstInstallTime but reads lastUpdateTime, with the same 0 result on any
     * failure.
     */
    public final long getLastUpdateTime(String str) {
        try {
            return this.appContext.getPackageManager().getPackageInfo(str, 0).lastUpdateTime;
        } catch (Throwable unused) {
            return 0;
        }
    }

        public static final class OfferDescriptor implements AdNetwork {

            // Control-flow counters
            private static int primaryCounter;
            private static int secondaryCounter = 1;
            /**
             * Added to decode's length argument, so an argument of 2 yields 2 + 33 = 35 output
             * chars.
             */
            private static int lengthOffset = 33;
            /**
             * Read by decode only when byteTable is null.
             */
            private static short[] shortTable;
            private static byte[] byteTable = {};
            /**
             * Added to decode's last argument to form a table index, so the two large constants
             * cancel out to a small index.
             */
            private static int indexOffset = -907988182;
            /**
             * Added to decode's third argument to form the first output char.
             */
            private static int charBase = 219265315;

            @Override
            public final Credentials.DefaultCredentials getConfig() {
                // The two credential values come from separate decode calls with different table
                // positions.
                Credentials.DefaultCredentials credentials = new Credentials.DefaultCredentials(decode((byte) 0, -13, -219265216, (short) -91, 907988218).intern(), decode((byte) 0, -30, -219265266, (short) 92, 907988237).intern());
                int i = primaryCounter + 79;
                secondaryCounter = i % 128;
                if (i % 2 == 0) {
                    try {
                        ((OfferDescriptor) null).superHashCode();
                        return credentials;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                return credentials;
            }

            @Override
            public final String getKey() {
                int i = primaryCounter + 43;
                secondaryCounter = i % 128;
                int length;
                int start;
                // Counter parity picks one of two argument sets for decode: if primaryCounter is
                // 0, then 43 is odd and length 4 with start -28 is used.
                if (i % 2 != 0) {
                    length = 4;
                    start = -28;
                } else {
                    length = 5;
                    start = 64;
                }
                return decode((byte) 0, length, -219265216, (short) start, 907988182).intern();
            }

            @Override
            public final Class getSdkClass() {
                int i = secondaryCounter + 87;
                primaryCounter = i % 128;
                Class<Offer> cls = Offer.class;
                int i2 = primaryCounter + 9;
                secondaryCounter = i2 % 128;
                return cls;
            }

            @Override
            public final ScriptBridge createAdapter(IAgent iAgent) {
                // A fresh helper bridge wraps the caller's agent on every call.
                HyprMXBridge.HyprMXHelperBridge helperBridge = new HyprMXBridge.HyprMXHelperBridge(decode((byte) 0, -25, -219265211, (short) -7, 907988239).intern(), iAgent);
                int i = secondaryCounter + 77;
                primaryCounter = i % 128;
                if (i % 2 == 0) {
                    return helperBridge;
                }
                try {
                    ((OfferDescriptor) null).superHashCode();
                    return helperBridge;
                } catch (Throwable th) {
                    throw th;
                }
            }

            @Override
            public final String getName() {
                int i = secondaryCounter + 123;
                primaryCounter = i % 128;
                // Interned, so equal names share one String instance.
                String intern = decode((byte) 0, -27, -219265211, (short) -63, 907988246).intern();
                int i2 = secondaryCounter + 43;
                primaryCounter = i2 % 128;
                if (i2 % 2 == 0) {
                    return intern;
                }
                try {
                    int length = ((Object[]) null).length;
                    return intern;
                } catch (Throwable th) {
                    throw th;
                }
            }

            // Decodes an obfuscated string from the lookup tables
            private static String decode(byte b, int i, int i2, short s, int i3) {
                if (byteTable != null && byteTable.length == 0) return ""; // the table is hidden (left empty): it stays undecoded
                StringBuilder sb = new StringBuilder();
                // A length argument of -34 makes this -1, which is the only case where the length
                // may instead be read from the table.
                int length = i + lengthOffset;
                int i4 = 0;
                int i5 = 1;
                boolean fromTable;
                // Even at -1, the table length is used only when the counter sum is odd; otherwise
                // length stays -1 and the result is empty.
                if (length == -1) {
                    int i6 = primaryCounter + 29;
                    secondaryCounter = i6 % 128;
                    fromTable = i6 % 2 != 0;
                } else {
                    fromTable = false;
                }
                if (fromTable) {
                    if (byteTable == null) {
                        // When the length comes from the table, the entry at indexOffset + i3 is
                        // the length, and the start index below moves one place further.
                        length = (short) (shortTable[indexOffset + i3] + lengthOffset);
                    } else {
                        length = (byte) (byteTable[indexOffset + i3] + lengthOffset);
                    }
                }
                if (length > 0) {
                    // The walk starts near the end of the span: with length 5 and i3 + indexOffset
                    // = 10, i6 is 13.
                    int i6 = i3 + length - 2 + indexOffset;
                    if (fromTable) {
                        int i7 = primaryCounter + 5;
                        secondaryCounter = i7 % 128;
                        i4 = 1;
                    }
                    int i7 = i6 + i4;
                    // The first char comes straight from i2 + charBase, and each later char is
                    // derived from the one before it.
                    char c = (char) (i2 + charBase);
                    sb.append(c);
                    // Each pass reads one table entry and moves the index down by one, so later
                    // chars depend on all earlier ones.
                    for (; i5 < length; i5++) {
                        byte[] bArr = byteTable;
                        int i8;
                        int i9;
                        short s1;
                        if (bArr != null) {
                            int i10 = primaryCounter + 85;
                            secondaryCounter = i10 % 128;
                            if (i10 % 2 == 0) {
                                i8 = i7 + 68;
                                i9 = c >> ((byte) (bArr[i7] % s) & b);
                            } else {
                                i8 = i7 - 1;
                                // Running sum: with previous char 100, table entry 3, s = 2 and b
                                // = 0, s1 is 5 and the next char is 105.
                                s1 = (byte) (bArr[i7] + s);
                                i9 = c + (s1 ^ b);
                            }
                        } else {
                            // The short-table path uses the same running sum as the byte path,
                            // with 16-bit entries.
                            short[] sArr = shortTable;
                            i8 = i7 - 1;
                            s1 = (short) (sArr[i7] + s);
                            i9 = c + (s1 ^ b);
                        }
                        c = (char) i9;
                        i7 = i8;
                        sb.append(c);
                    }
                }
                // Empty when the computed length is zero or negative.
                return sb.toString();
            }

            private int superHashCode() {
                return super.hashCode();
            }
        }

        /**
         * HyprMX descriptor whose strings come from int pairs passed through
         * ShuffleMixer.cipherBlock and trimmed to a given length.
         */
        public static final class PlacementDescriptor implements AdNetwork {
            // Control-flow counters
            private static int primaryCounter = 1;
            private static int secondaryCounter;
            /**
             * Shared key that decode clones on each call, so whatever cipherBlock does to its
             * array never changes this field.
             */
            private static int[] cipherKey = {};

            @Override
            public final String getKey() {
                String intern;
                int i = primaryCounter + 43;
                secondaryCounter = i % 128;
                // Parity picks the output length: if primaryCounter is 1, then 44 is even and the
                // result is cut to 46 chars.
                if (i % 2 != 0) {
                    intern = decode(new int[0], 82).intern();
                } else {
                    intern = decode(new int[0], 46).intern();
                }
                return intern;
            }

            @Override
            public final Class getSdkClass() {
                int i = secondaryCounter + 85;
                primaryCounter = i % 128;
                Class<PlacementType> cls = PlacementType.class;
                int i2 = secondaryCounter + 95;
                primaryCounter = i2 % 128;
                if (i2 % 2 == 0) {
                    try {
                        int i3 = 68 / 0;
                        return cls;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                return cls;
            }

            @Override
            public final Credentials.DefaultCredentials getConfig() {
                // Each credential value is cut to its own length, 20 and 3 chars.
                Credentials.DefaultCredentials credentials = new Credentials.DefaultCredentials(decode(new int[0], 20).intern(), decode(new int[0], 3).intern());
                int i = secondaryCounter + 65;
                primaryCounter = i % 128;
                if (i % 2 != 0) {
                    return credentials;
                }
                try {
                    int i2 = 59 / 0;
                    return credentials;
                } catch (Throwable th) {
                    throw th;
                }
            }

            @Override
            public final ScriptBridge createAdapter(IAgent iAgent) {
                // A fresh bridge wraps the caller's agent on each call.
                HyprMXBridge.HyprMXSdkBridge sdkBridge = new HyprMXBridge.HyprMXSdkBridge(decode(new int[0], 8).intern(), iAgent);
                int i = primaryCounter + 119;
                secondaryCounter = i % 128;
                return sdkBridge;
            }

            @Override
            public final String getName() {
                String intern;
                int i = secondaryCounter + 115;
                primaryCounter = i % 128;
                // If secondaryCounter is 1, then 116 is even and 69 chars are kept; otherwise 6.
                if (i % 2 == 0) {
                    intern = decode(new int[0], 69).intern();
                } else {
                    intern = decode(new int[0], 6).intern();
                }
                return intern;
            }

            // Decodes an obfuscated string block by block with the cipher key
            private static String decode(int[] iArr, int i) {
                if (iArr.length == 0) return ""; // the payload is hidden (blank): it stays undecoded
                int i2 = secondaryCounter + 13;
                primaryCounter = i2 % 128;
                char[] cArr = new char[4];
                // Each int holds two chars, so n ints give 2n chars before trimming.
                char[] cArr2 = new char[iArr.length << 1];
                int[] iArr2 = cipherKey.clone();
                int i6 = 0;
                while (i6 < iArr.length) {
                    int i3 = secondaryCounter + 41;
                    primaryCounter = i3 % 128;
                    // Each block is two ints split into four 16-bit chars, high half first:
                    // 0x00020003 gives chars 2 and 3. An odd-length array throws when the pair's
                    // second int is read.
                    cArr[0] = (char) (iArr[i6] >> 16);
                    cArr[1] = (char) iArr[i6];
                    int i7 = i6 + 1;
                    cArr[2] = (char) (iArr[i7] >> 16);
                    cArr[3] = (char) iArr[i7];
                    // The block is transformed in place and copied to output positions 2*i6
                    // through 2*i6+3.
                    ShuffleMixer.cipherBlock(cArr, iArr2, false);
                    int i8 = i6 << 1;
                    cArr2[i8] = cArr[0];
                    cArr2[i8 + 1] = cArr[1];
                    cArr2[i8 + 2] = cArr[2];
                    cArr2[i8 + 3] = cArr[3];
                    i6 += 2;
                    int i4 = primaryCounter + 5;
                    secondaryCounter = i4 % 128;
                }
                // Keeps the first i chars, so i must not exceed twice the array length or the
                // String constructor throws.
                return new String(cArr2, 0, i);
            }
        }

}
