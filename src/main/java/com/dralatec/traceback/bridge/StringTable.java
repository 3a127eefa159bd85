package com.dralatec.traceback.bridge;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Builds a table of strings once, when the class initializes, by reading a packed character array
 * and unmasking slices of it. The first static block calls loadTable, which fills encodedChars and
 * decodeKey. Each later field initializer and static block then calls decode with a length, a
 * start offset and a per-slice key, and interns the result. Java runs static initializers in
 * source order, so the loadTable call must stay above every decode call, or decode would read a
 * null array. The empty constant fields take no part in this decoding.
 */
public final class StringTable {

    static { loadTable(); }

    // Named keys the event and ad-report files read. Their values are hidden strings that are not
    // in this table's source, so they stand empty.
    public static final String ACCOUNT_NAME = "";
    /**
     * These are compile-time constants, so the compiler copies their values into every class that
     * reads them. Changing one means recompiling those readers, not just this class.
     */
    public static final String ADVERTISER_ID = "";
    public static final String ADVERTISER_ID_TYPE = "";
    public static final String AD_TYPE = "";
    public static final String ENTRY_ID = "";
    public static final String EVENT_ORIGIN = "";
    public static final String EXCLUDED_FIELD = "";
    public static final String ID = "";
    public static final String SOURCE = "";
    public static final String SOURCE_CUSTOM = "";
    public static final String SOURCE_RAW = "";
    public static final String STATS_ASSET_ID = "";
    public static final String STATS_CHARTBOOST_ID = "";
    public static final String TIMESTAMP = "";
    public static final String TIMESTAMP_KEY = "";
    public static final String _UTC_OFFSET_MARK = "";
    public static final String strippedKey = "";
    public static final String EVENT_KEY = "";
    public static final String idKey = "";
    public static final String typeKey = "";
    public static final String valueKey = "";

    /**
     * Slices are laid end to end in encodedChars. This one covers indices 0 to 46, and the next
     * field starts at 47 = 0 + 47. Each offset plus length must stay within the 1796 loaded chars,
     * or decode throws ArrayIndexOutOfBoundsException during class initialization.
     */
    public static String decodedString01 = decode(47, 0, (char)57475).intern();
    public static String decodedString02 = decode(48, 47, (char)33515).intern();
    public static String decodedString03 = decode(48, 95, (char)34489).intern();
    public static String decodedString04 = decode(48, 143, (char)14687).intern();
    public static String decodedString05 = decode(48, 191, (char)63962).intern();
    /**
     * A key of 0 leaves only the index-based mask from decodeKey acting on each char, because XOR
     * with zero changes nothing.
     */
    public static String decodedString06 = decode(50, 239, (char)0).intern();
    public static String decodedString07 = decode(58, 289, (char)0).intern();
    public static String decodedString08 = decode(44, 347, (char)40689).intern();
    public static String decodedString09 = decode(49, 391, (char)21189).intern();
    public static String decodedString10 = decode(43, 440, (char)64698).intern();
    public static String decodedString11 = decode(42, 483, (char)0).intern();
    public static String decodedString12 = decode(41, 525, (char)212).intern();
    public static String decodedString13 = decode(48, 566, (char)5317).intern();
    public static String decodedString14 = decode(48, 614, (char)0).intern();
    public static String decodedString15 = decode(48, 662, (char)0).intern();
    public static String decodedString16 = decode(13, 710, (char)65094).intern();
    public static String decodedString17 = decode(8, 723, (char)49877).intern();
    public static String decodedString18 = decode(10, 731, (char)0).intern();
    public static String decodedString19 = decode(8, 741, (char)42390).intern();
    public static String decodedString20 = decode(11, 749, (char)0).intern();
    public static String decodedString21 = decode(4, 760, (char)59534).intern();
    public static String decodedString22 = decode(4, 764, (char)0).intern();
    public static String decodedString23 = decode(4, 768, (char)16946).intern();
    public static String decodedString24 = decode(2, 772, (char)0).intern();
    public static String decodedString25 = decode(2, 774, (char)16093).intern();
    public static String decodedString26 = decode(3, 776, (char)46616).intern();
    public static String decodedString27 = decode(13, 779, (char)48854).intern();
    public static String decodedString28 = decode(13, 792, (char)18842).intern();
    public static String decodedString29 = decode(9, 805, (char)0).intern();
    public static String decodedString30 = decode(8, 814, (char)0).intern();
    public static String decodedString31 = decode(7, 822, (char)43550).intern();
    public static String decodedString32 = decode(8, 829, (char)19905).intern();
    public static String decodedString33 = decode(8, 837, (char)35225).intern();
    public static String decodedString34 = decode(9, 845, (char)45270).intern();
    public static String decodedString35 = decode(6, 854, (char)0).intern();
    public static String decodedString36 = decode(7, 860, (char)0).intern();
    public static String decodedString37 = decode(6, 867, (char)0).intern();
    public static String decodedString38 = decode(7, 873, (char)20953).intern();
    public static String decodedString39 = decode(6, 880, (char)9149).intern();
    public static String decodedString40 = decode(7, 886, (char)0).intern();
    public static String decodedString41 = decode(6, 893, (char)14520).intern();
    public static String decodedString42 = decode(7, 899, (char)0).intern();
    public static String decodedString43 = decode(6, 906, (char)38157).intern();
    public static String decodedString44 = decode(6, 912, (char)55526).intern();
    public static String decodedString45 = decode(6, 918, (char)0).intern();
    public static String decodedString46 = decode(6, 924, (char)0).intern();
    public static String decodedString47 = decode(14, 930, (char)0).intern();
    public static String decodedString48 = decode(14, 944, (char)42680).intern();
    public static String decodedString49 = decode(11, 958, (char)0).intern();
    public static String decodedString50 = decode(2, 969, (char)0).intern();
    public static String decodedString51 = decode(6, 971, (char)9424).intern();
    public static String decodedString52 = decode(6, 977, (char)0).intern();
    public static String decodedString53 = decode(8, 983, (char)0).intern();
    public static String decodedString54 = decode(9, 991, (char)0).intern();
    public static String decodedString55 = decode(6, 1000, (char)22460).intern();
    public static String decodedString56 = decode(6, 1006, (char)0).intern();
    public static String decodedString57 = decode(5, 1012, (char)49235).intern();
    public static String decodedString58 = decode(5, 1017, (char)52291).intern();
    public static String decodedString59 = decode(5, 1022, (char)45227).intern();
    public static String decodedString60 = decode(5, 1027, (char)0).intern();
    public static String decodedString61 = decode(9, 1032, (char)6170).intern();
    public static String decodedString62 = decode(7, 1041, (char)0).intern();
    public static String decodedString63 = decode(6, 1048, (char)3539).intern();
    public static String decodedString64 = decode(4, 1054, (char)47920).intern();
    public static String decodedString65 = decode(4, 1058, (char)34352).intern();
    public static String decodedString66 = decode(10, 1062, (char)0).intern();
    public static String decodedString67 = decode(5, 1072, (char)32852).intern();
    public static String decodedString68 = decode(7, 1077, (char)15452).intern();
    public static String decodedString69 = decode(7, 1084, (char)0).intern();
    public static String decodedString70 = decode(3, 1091, (char)0).intern();
    public static String decodedString71 = decode(5, 1094, (char)0).intern();
    // Decoded without keeping the result.
    static { decode(17, 1099, (char)0).intern(); }
    /**
     * This starts at 1116 = 1099 + 17, right after the slice decoded in the preceding static
     * block. A slice whose result is thrown away still occupies its range of the array.
     */
    public static String decodedString72 = decode(23, 1116, (char)21662).intern();
    public static String decodedString72a = decode(17, 1139, (char)42711).intern();
    public static String decodedString73 = decode(23, 1156, (char)0).intern();
    public static String decodedString74 = decode(22, 1179, (char)0).intern();
    public static String decodedString75 = decode(14, 1201, (char)24454).intern();
    public static String decodedString76 = decode(15, 1215, (char)2652).intern();
    public static String decodedString77 = decode(18, 1230, (char)58231).intern();
    public static String decodedString77a = decode(17, 1248, (char)0).intern();
    public static String decodedString78 = decode(16, 1265, (char)10050).intern();
    public static String decodedString79 = decode(14, 1281, (char)0).intern();
    static { decode(13, 1295, (char)45154).intern(); }
    public static String decodedString80 = decode(16, 1308, (char)27266).intern();
    public static String decodedString81 = decode(14, 1324, (char)0).intern();
    public static String decodedString82 = decode(16, 1338, (char)0).intern();
    public static String decodedString83 = decode(16, 1354, (char)0).intern();
    static { decode(18, 1370, (char)0).intern(); }
    static { decode(18, 1388, (char)0).intern(); }
    public static String decodedString84 = decode(18, 1406, (char)0).intern();
    public static String decodedString85 = decode(18, 1424, (char)22934).intern();
    public static String decodedString86 = decode(20, 1442, (char)54052).intern();
    public static String decodedString87 = decode(16, 1462, (char)43133).intern();
    public static String decodedString88 = decode(21, 1478, (char)0).intern();
    public static String decodedString88a = decode(18, 1499, (char)52522).intern();
    /**
     * These are the same arguments as decodedString86, so the result has equal contents. After
     * intern both fields hold the same String instance.
     */
    public static String decodedString89 = decode(20, 1442, (char)54052).intern();
    public static String decodedString90 = decode(22, 1517, (char)0).intern();
    public static String decodedString91 = decode(20, 1539, (char)0).intern();
    public static String decodedString92 = decode(19, 1559, (char)14460).intern();
    public static String decodedString93 = decode(20, 1578, (char)0).intern();
    public static String decodedString94 = decode(10, 1598, (char)0).intern();
    public static String decodedString95 = decode(11, 1608, (char)56477).intern();
    public static String decodedString96 = decode(11, 1619, (char)34216).intern();
    public static String decodedString97 = decode(11, 1630, (char)0).intern();
    public static String decodedString98 = decode(11, 1641, (char)0).intern();
    public static String decodedString99 = decode(13, 1652, (char)4278).intern();
    public static String decodedString100 = decode(14, 1665, (char)35582).intern();
    public static String decodedString101 = decode(5, 1679, (char)0).intern();
    public static String decodedString102 = decode(12, 1684, (char)0).intern();
    static {
        // Ten consecutive slices run from 1696 to 1785. They are decoded and interned here, and no
        // field keeps them.
        decode(3, 1696, (char)0).intern();
        decode(8, 1699, (char)60072).intern();
        decode(19, 1707, (char)0).intern();
        decode(9, 1726, (char)45346).intern();
        decode(20, 1735, (char)0).intern();
        decode(4, 1755, (char)21448).intern();
        decode(5, 1759, (char)0).intern();
        decode(4, 1764, (char)0).intern();
        decode(5, 1768, (char)0).intern();
        decode(12, 1773, (char)57476).intern();
    }
    /**
     * This slice ends at 1789. The slice in the next static block, 7 chars from 1789, ends at
     * 1796, exactly the encodedLength that loadTable allocates.
     */
    public static String decodedString113 = decode(4, 1785, (char)52195).intern();
    static { decode(7, 1789, (char)19290).intern(); }

    // Named keys the files read; their values are hidden strings, so they stand empty
    public static final String PAGE_ID = "";
    public static final String APP = "";

    /**
     * This field has no initializer on purpose. The static block at the top has already assigned
     * it by the time this declaration is reached in source order, and an initializer here would
     * overwrite that value after the decode calls had run.
     */
    private static char[] encodedChars;
    /**
     * This field has no initializer for the same reason as encodedChars. loadTable assigns it
     * before any decode call, and an initializer here would reset it after decoding.
     */
    private static long decodeKey;

    static void loadTable() {
        // This must be at least the end of the furthest slice that decode reads, which is 1796.
        final int encodedLength = 1796;
        char[] result = new char[encodedLength];
        final String encoded = "";
        try {
            // ISO-8859-1 turns each char of the source string into one byte. asCharBuffer then
            // pairs consecutive bytes into one char, using ByteBuffer's default big-endian order.
            // For example, bytes 0x12 and 0x34 become char 0x1234. A trailing odd byte is dropped.
            final ByteBuffer buf = ByteBuffer.wrap(encoded.getBytes("ISO-8859-1"));
            CharBuffer chars = buf.asCharBuffer();
            // Copies no more than the buffer holds. If it holds fewer than 1796 chars, the rest of
            // result keeps its default zero chars instead of the copy throwing
            // BufferUnderflowException.
            chars.get(result, 0, Math.min(result.length, chars.remaining()));
        } catch (Throwable e) {
            // getBytes with a charset name declares the checked UnsupportedEncodingException.
            // sneakyThrow passes it, or any other failure, up from the static initializer without
            // a throws clause.
            throw sneakyThrow(e);
        }
        // encodedChars is assigned only after the copy succeeds. A failed load therefore leaves it
        // null, and the throw has already aborted class initialization.
        encodedChars = result;
        decodeKey = 1693160624488919296L;
    }

    /**
     * Reads length chars starting at prefix and undoes the mask on each one. Callers must keep
     * prefix plus length within encodedChars.length. A length of 0 returns an empty string without
     * touching the array.
     */
    private static String decode(final int length, int prefix, char key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            // The mask on char i is i times decodeKey, XORed with key. The long product may
            // overflow and wrap, and only its low 16 bits survive the char cast. At i = 0 the
            // product is 0, so the first char is just encodedChars[prefix] XOR key.
            result[i] = (char) (encodedChars[prefix + i] ^ (i * decodeKey) ^ key);
        }
        // Each call returns a new String. The callers' intern call is what makes equal slices
        // share one instance.
        return new String(result);
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so the original throwable propagates
        // unchanged. At the call site T is inferred as RuntimeException, so callers need no throws
        // clause. The RuntimeException return type lets a caller write throw sneakyThrow(e), which
        // tells the compiler that path ends.
        throw (T) thrown;
    }

}
