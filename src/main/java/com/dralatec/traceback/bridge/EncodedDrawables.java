package com.dralatec.traceback.bridge;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.dralatec.keeva.Base64;
import com.dralatec.keeva.Base64DecoderException;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

public final class EncodedDrawables {
    private static final String[] dataSetA;
    private static final String[] dataSetB;
    private static final String[] dataSetC;
    private static final String[][] dataSets;
    private static char[] charTable;
    private static long xorKey;
    private static int stateSlot;
    private static int decodeCursor;
    
    static {
        stateSlot = 1;
        initCharTable();
        dataSetA = new String[]{decodeString(316, 0, '\u8521').intern(), decodeString(576, 316, '\u0000').intern(), decodeString(472, 892, '\udf43').intern(), decodeString(568, 1364, '\ue532').intern()};
        dataSetB = new String[]{decodeString(396, 1932, '\ua168').intern(), decodeString(508, 2328, '\u7954').intern(), decodeString(556, 2836, '\u029b').intern(), decodeString(776, 3392, '\u0000').intern()};
        dataSetC = new String[]{decodeString(180, 4168, '\u0000').intern(), decodeString(224, 4348, '\u0000').intern(), decodeString(244, 4572, '\u6ae1').intern(), decodeString(300, 4816, '\u0000').intern()};
        dataSets = new String[][]{dataSetA, dataSetB, dataSetC};
        final int n = decodeCursor + 29;
        stateSlot = n % 128;
        final int parity = n % 2;
    }

    // Picks the Base64 entry of the given data set that fits the screen density
    private static byte[] decodeDrawableBytes(final int n) throws Base64DecoderException {
        final int step = decodeCursor + 21;
        stateSlot = step % 128;
        int index = 2;
        String[] encoded;
        int densityDpi;
        densityCheck: {
            if (step % 2 != 0) {
                encoded = dataSets[n];
                densityDpi = Resources.getSystem().getDisplayMetrics().densityDpi;
                if (densityDpi > 640) {
                    break densityCheck;
                }
            } else {
                encoded = dataSets[n];
                densityDpi = Resources.getSystem().getDisplayMetrics().densityDpi;
                if (densityDpi > 9204) {
                    break densityCheck;
                }
            }
            if (densityDpi > 320) {
                index = 3;
                return Base64.decode(encoded[index]);
            }
        }
        if (densityDpi <= 320) {
            final int lowStep = decodeCursor + 41;
            stateSlot = lowStep % 128;
            final int lowParity = lowStep % 2;
            if (densityDpi > 240) {
                final int highStep = decodeCursor + 123;
                stateSlot = highStep % 128;
                final int highParity = highStep % 2;
            } else {
                index = densityDpi <= 240 && densityDpi > 160 ? 1 : 0;
            }
        } else {
            index = densityDpi <= 240 && densityDpi > 160 ? 1 : 0;
        }
        return Base64.decode(encoded[index]);
    }

    public static Drawable getDrawable(final int n) {
        Drawable drawable;
        try {
            final TypedValue value = new TypedValue();
            final byte[] bytes = decodeDrawableBytes(n);
            if (bytes.length == 0) return null;
            drawable = Drawable.createFromResourceStream(null, value, new ByteArrayInputStream(bytes), null);
        } catch (Base64DecoderException e) {
            return null;
        }
        final int step = stateSlot + 83;
        decodeCursor = step % 128;
        final int parity = step % 2;
        return drawable;
    }
    
    private static String decodeString(final int length, final int dataSet, final char c) {
        final int step = decodeCursor + 107;
        stateSlot = step % 128;
        final int parity = step % 2;
        if (charTable.length < dataSet + length) return "";
        final char[] value = new char[length];
        int i = 0;
        while (i < length) {
            final int decodeCursor = EncodedDrawables.stateSlot + 113;
            EncodedDrawables.decodeCursor = decodeCursor % 128;
            boolean b;
            if (decodeCursor % 2 == 0) {
                b = false;
            }
            else {
                b = true;
            }
            if (b) {
                value[i] = (char)((i - EncodedDrawables.xorKey | EncodedDrawables.charTable[dataSet >> i]) / c);
                i += 102;
            }
            else {
                value[i] = (char)(EncodedDrawables.charTable[dataSet + i] ^ i * EncodedDrawables.xorKey ^ c);
                ++i;
            }
        }
        return new String(value);
    }
    
    static void initCharTable() {
        try {
            final CharBuffer chars = ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer();
            final char[] charTable = new char[chars.remaining()];
            chars.get(charTable);
            EncodedDrawables.charTable = charTable;
            EncodedDrawables.xorKey = -3153471712724434373L;
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
