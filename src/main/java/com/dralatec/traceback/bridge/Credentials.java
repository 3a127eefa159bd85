package com.dralatec.traceback.bridge;

import android.text.TextUtils;

/**
 * Wraps a set of credentials used to build a key.
 */

public class Credentials {
    private String packageName, ownerKey, prefix, suffix;
    private boolean enabled;

    Credentials(String packageName, String ownerKey, String prefix, String suffix,
            byte unused) {
        this(packageName, ownerKey, prefix, suffix);
    }

    private Credentials(String packageName, String ownerKey, String prefix, String suffix) {
        this.packageName = packageName;
        this.ownerKey = ownerKey;
        this.prefix = prefix;
        this.suffix = suffix;
        enabled = true;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final String getPrefix() {
        return prefix;
    }

    public final void disable() {
        enabled = false;
    }

    public final String buildKey() {
        String result = decodeText(null, null, 127, "").intern();
        String cpSuffix = ServiceLocator.getConfig().getCrossPromotion();

        if (enabled) {
            if (!TextUtils.isEmpty(cpSuffix)) {
                result = result + decodeText(null, null, 127, "").intern() + cpSuffix
                        + decodeText(null, null, 127, "").intern();
            }
        }
        return result + packageName
                + decodeText(null, null, 127, "").intern()
                + ownerKey
                + decodeText(null, null, 127, "").intern()
                + prefix
                + decodeText(null, null, 127, "").intern()
                + suffix;
    }

    /**
     * Returns the key built by {@link #buildKey()} with one decoded substring replaced by
     * another.
     *
     * @return the rewritten key
     */
    public final String buildSafeKey() {
        int step = sequenceOffset + 63;
        sequence = step % 128;
        String key;
        if (step % 2 == 0) {
            key = buildKey().replace(decodeText(null, null, 113, "").intern(),
                    decodeText(null, null, 105, "").intern());
        } else {
            key = buildKey().replace(decodeText(null, null, 127, "").intern(),
                    decodeText(null, null, 127, "").intern());
        }
        step = sequenceOffset + 87;
        sequence = step % 128;
        return key;
    }

    private static char[] table = {};
    private static boolean useDirectMap = true;
    private static boolean reverseOrder = true;
    private static int shiftKey = 271;
    private static int sequence = 1, sequenceOffset = 0;

    /**
     * Decodes a string by looking up each of its values, from last to first, in the table.
     */
    private static String decodeText(String raw, int[] map, int offset, String ro) {
        try {
            byte[] bs = null;
            int step = sequence + 67;
            sequenceOffset = step % 128;
            if (step % 2 != 0) {
                int trap = ((Object[]) null).length;
                if (ro != null) {
                    bs = ro.getBytes("");
                }
            } else if (ro != null) {
                bs = ro.getBytes("");
            }
            final char[] chars = raw != null ? raw.toCharArray() : null;
            final char[] combined = table;
            int value = shiftKey;
            int index = 0;
            if (reverseOrder) {
                int length = bs.length;
                char[] decoded = new char[length];
                step = sequenceOffset + 73;
                sequence = step % 128;
                for (; index < length; index++) {
                    step = sequence + 65;
                    sequenceOffset = step % 128;
                    decoded[index] = (char) (combined[bs[length - 1 - index] + offset] - value);
                }
                return new String(decoded);
            }
            if (useDirectMap) {
                int length = chars.length;
                char[] decoded = new char[length];
                step = sequence + 67;
                sequenceOffset = step % 128;
                for (; index < length; index++) {
                    decoded[index] = (char) (combined[chars[length - 1 - index] - offset] - value);
                }
                return new String(decoded);
            }
            int length = map.length;
            char[] decoded = new char[length];
            for (; index < length; index++) {
                decoded[index] = (char) (combined[map[length - 1 - index] - offset] - value);
            }
            return new String(decoded);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Rethrows the given throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown)
            throws T {
        throw (T) thrown;
    }

    public static final class DefaultCredentials extends Credentials {
        private static int sequence2 = 1, offset = 0;
        private static int key = 61;

        public DefaultCredentials(String packageName, String prefix) {
            super(packageName, decodeSegment(4, 168, false, 4, "").intern(),
                    prefix, decodeSegment(2, 160, true, 8, "").intern(), (byte) 0);
        }

        private static String decodeSegment(int sh, int mask, boolean inverse, int size, String
                encoded) {
            char[] input = null;
            int step = offset + 47;
            sequence2 = step % 128;
            if (step % 2 == 0) {
                int trap = 74 / 0;
                if (encoded != null) {
                    input = encoded.toCharArray();
                }
            } else if (encoded != null) {
                input = encoded.toCharArray();
            }
            char[] decoded = new char[size];
            for (int i = 0, key = DefaultCredentials.key; i < size; ++i) {
                decoded[i] = (char) (input[i] + mask);
                decoded[i] -= key;
            }

            if (sh > 0) {
                char[] temp = new char[size];
                System.arraycopy(decoded, 0, temp, 0, size);
                System.arraycopy(temp, 0, decoded, size - sh, sh);
                System.arraycopy(temp, sh, decoded, 0, size - sh);
            }

            if (inverse) {
                step = offset + 103;
                sequence2 = step % 128;
                char[] inverted = new char[size];
                for (int i = 0; i < size; ++i) {
                    inverted[i] = decoded[size - i - 1];
                }
                decoded = inverted;
            }
            return new String(decoded);
        }
    }

    public static final class ReleaseCredentials extends Credentials {
        private static int sequence4 = 1, offset = 0;
        private static char keyOne = '\ue0b2';
        private static char keyTwo = '\ua7d4';
        private static char keyThree = '\ue761';
        private static char keyFour = '\ube80';

        public ReleaseCredentials(String packageName, String prefix) {
            super(packageName, decodePairs("").intern(), prefix,
                    decodePairs("").intern(), (byte) 0);
        }

        private static String decodePairs(String encoded) {
            char[] INPUT = null;
            int step = offset + 63;
            sequence4 = step % 128;
            if (step % 2 == 0) {
                int trap = 44 / 0;
                if (encoded != null) {
                    INPUT = encoded.toCharArray();
                }
            } else if (encoded != null) {
                INPUT = encoded.toCharArray();
            }
            final char[] DECODED = new char[INPUT.length];
            char[] pair = new char[2];
            for (int i = 0; (i < INPUT.length ? 0 : 1) == 0; ) {
                pair[0] = INPUT[i];
                pair[1] = INPUT[i + 1];
                TeaPairCipher.decipher(pair, keyTwo, keyThree, keyOne, keyFour);
                DECODED[i] = pair[0];
                DECODED[i + 1] = pair[1];
                i = i + 2;
                step = offset + 47;
                sequence4 = step % 128;
            }
            return new String(DECODED, 1, DECODED[0]);
        }
    }

    public static final class LegacyCredentials extends Credentials {
        private static int counter = 1, sequence5 = 0;
        private static long mask = -6875217967660590115L;

        public LegacyCredentials(String packageName, String prefix) {
            super(packageName,
                    decodeChars("").intern(),
                    prefix,
                    decodeChars("").intern(),
                    (byte) 0);
        }

        private static String decodeChars(String encoded) {
            int step = counter + 107;
            sequence5 = step % 128;
            char[] INPUT = encoded != null ? encoded.toCharArray() : null;
            final char KEY = INPUT[0];
            final char[] DECODED = new char[INPUT.length - 1];
            for (int i = 1; !(i >= INPUT.length); ) {
                step = sequence5 + 69;
                counter = step % 128;
                if (step % 2 == 0) {
                    DECODED[i] = (char) (int) (INPUT[i] ^ i / KEY ^ mask);
                    i += 68;
                } else {
                    DECODED[i - 1] = (char) (int) (INPUT[i] ^ i * KEY ^ mask);
                    i++;
                }
                step = sequence5 + 19;
                counter = step % 128;
            }
            return new String(DECODED);
        }
    }

    public static final class DebugCredentials extends Credentials {
        static private int sequence3 = 1, offset = 0;

        private static char[] table = {};
        private static long mask = 596664119105459803L;

        public DebugCredentials(String packageName, String prefix) {
            super(packageName,
                    decodeSpan(2, 0, '\u0000').intern(),
                    prefix,
                    decodeSpan(6, 2, '\u0000').intern(),
                    (byte) 0);
        }

        private static String decodeSpan(int length, int offset1, char key2) {
            char[] decrypted = new char[length];
            for (int x = 0; !(x >= length); ++x) {
                sequence3 = (offset + 59) % 128;
                decrypted[x] = (char) (table[offset1 + x] ^ key2 ^ x * mask);
                offset = (sequence3 + 57) % 128;
            }
            return new String(decrypted);
        }
    }
}
