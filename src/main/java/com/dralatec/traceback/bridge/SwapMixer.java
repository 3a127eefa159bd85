/*
 * Combines mixer and buffer slots chosen by index modulo 4, writing a remainder into buffer and a
 * quotient into mixer. The quotient reads buffer before that slot is overwritten.
 */
package com.dralatec.traceback.bridge;

public final class SwapMixer {
  public static void mixPair(char[] buffer, char[] mixer, int index) {
    char obfuscated =
        (char) ((mixer[(index + 2) % 4] + 32718 * buffer[index % 4]) % 65535);
    mixer[(index + 3) % 4] =
        (char) ((mixer[(index + 2) % 4] + 32718 * buffer[(index + 3) % 4]) / 65535);
    buffer[(index + 3) % 4] = obfuscated;
  }
}
