package com.dralatec.traceback.bridge;

/**
 * TEA-style (Tiny Encryption Algorithm) decryption of a two-char block in 16 rounds.
 */
public final class TeaPairCipher {

    /**
     * Decrypts v[0] and v[1] in place, so v needs at least two entries.
     */
    public static void decipher(char[] v, char k0, char k1, char k2, char k3) {
        // char arithmetic wraps at 65536. sum starts at 16 * 0x9e37 = 0x9e370, truncated to
        // 0xe370, and is back at 0 after the 16 rounds.
        char i, delta = 0x9e37, sum = 0xe370;       // set up

        for(i=0; i < 0x10; i++) {                       // basic cycle start
            v[1] -= ((v[0] << 4) + k2) ^ (v[0] + sum) ^ ((v[0] >>> 5) + k3);
            v[0] -= ((v[1] << 4) + k0) ^ (v[1] + sum) ^ ((v[1] >>> 5) + k1);
            sum -= delta;
            // end cycle
        }
    }
}
