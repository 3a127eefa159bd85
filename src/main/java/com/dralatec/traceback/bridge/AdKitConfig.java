package com.dralatec.traceback.bridge;

import com.snap.adkit.dagger.AdKitApplication;
import com.dralatec.traceback.IAgent;

public final class AdKitConfig implements AdNetwork {
    private static int branchCounter = 1;
    private static int branchSeed;
    private static char[] charTable = {};

    @Override
    public final String getName() {
        int step = branchSeed + 63;
        branchCounter = step % 128;
        int parity = step % 2;
        String name = decodeString(false, new int[]{},
                "")
                .intern();
        int nextStep = branchCounter + 105;
        branchSeed = nextStep % 128;
        if ((nextStep % 2 == 0 ? 1 : 0) != 1) {
            try {
                ((AdKitConfig) null).baseHashCode();
                return name;
            } catch (Throwable e) {
                throw e;
            }
        }
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int step = branchCounter + 71;
        branchSeed = step % 128;
        int parity = step % 2;
        Class<AdKitApplication> sdkClass = AdKitApplication.class;
        int nextStep = branchSeed + 111;
        branchCounter = nextStep % 128;
        if ((nextStep % 2 == 0 ? 24 : 51) != 51) {
            try {
                int length = ((Object[]) null).length;
                return sdkClass;
            } catch (Throwable e) {
                throw e;
            }
        }
        return sdkClass;
    }

    @Override
    public final Credentials.DefaultCredentials getConfig() {
        Credentials.DefaultCredentials credentials = new Credentials.DefaultCredentials(decodeString(false, new int[]{},
                "").intern(),
                decodeString(true, new int[]{}, "").intern());
        int step = branchCounter + 91;
        branchSeed = step % 128;
        if ((step % 2 != 0 ? 27 : 3) != 3) {
            try {
                ((AdKitConfig) null).baseHashCode();
                return credentials;
            } catch (Throwable e) {
                throw e;
            }
        }
        return credentials;
    }

    @Override
    public final ScriptBridge createAdapter(IAgent iAgent) {
        AdKitBridge bridge = new AdKitBridge(decodeString(true, new int[]{}, "\u0001\u0001\u0001\u0001\u0001\u0001\u0001").intern(), iAgent);
        int step = branchSeed + 113;
        branchCounter = step % 128;
        int parity = step % 2;
        return bridge;
    }

    @Override
    public final String getKey() {
        int step = branchSeed + 109;
        branchCounter = step % 128;
        String key = ((step % 2 == 0 ? 1 : 0) != 1
                ? decodeString(true, new int[]{}, "\u0001\u0001\u0001\u0001\u0001\u0001\u0001")
                : decodeString(false, new int[]{}, "\u0001\u0001\u0001\u0001\u0001\u0001\u0001")).intern();
        int nextStep = branchSeed + 11;
        branchCounter = nextStep % 128;
        if ((nextStep % 2 != 0 ? 1 : 0) != 0) {
            return key;
        }
        try {
            ((AdKitConfig) null).baseHashCode();
            return key;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Rebuilds a string from a slice of charTable; params holds offset, length, subtrahend and rotation.
    private static String decodeString(boolean reverse, int[] params, String bitMask) {
        if (params.length == 0) return ""; // the key is hidden (blank): it stays undecoded
        try {
            Object data = bitMask;
            if ((bitMask != null ? 38 : 34) != 34) {
                data = bitMask.getBytes("");
                int step = branchCounter + 29;
                branchSeed = step % 128;
                int parity = step % 2;
            }
            byte[] bits = (byte[]) data;
            int index = 0;
            int offset = params[0];
            int length = params[1];
            int subtrahend = params[2];
            int rotation = params[3];
            char[] table = charTable;
            char[] chars = new char[length];
            System.arraycopy(table, offset, chars, 0, length);
            if (bits != null) {
                int step = branchCounter + 57;
                branchSeed = step % 128;
                int parity = step % 2;
                char[] decoded = new char[length];
                char previous = '\0';
                for (int j = 0; j < length; j++) {
                    if (bits[j] == 1) {
                        decoded[j] = (char) ((chars[j] << 1) + 1 - previous);
                    } else {
                        decoded[j] = (char) ((chars[j] << 1) - previous);
                    }
                    previous = decoded[j];
                }
                chars = decoded;
            }
            if ((rotation > 0 ? 11 : 9) == 11) {
                int step = branchCounter + 113;
                branchSeed = step % 128;
                int parity = step % 2;
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
            }
            if (reverse) {
                char[] reversed = new char[length];
                for (int j = 0; (j < length ? 86 : 36) != 36; j++) {
                    reversed[j] = chars[length - j - 1];
                }
                chars = reversed;
            }
            if (subtrahend > 0) {
                for (; (index < length ? 4 : 29) == 4; index++) {
                    chars[index] -= params[2];
                }
            }
            return new String(chars);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
