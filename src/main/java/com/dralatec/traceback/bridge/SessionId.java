/*
 * Makes a random session identifier when constructed. getSessionId returns it unless the remote
 * config data holds a value under a particular key, which then takes precedence.
 */
package com.dralatec.traceback.bridge;

import java.util.UUID;

public final class SessionId extends BaseSettings {

    private final String sessionId;

    public SessionId(RemoteConfig remoteConfig) {
        super();
        // A decoded prefix followed by a random UUID with a decoded substring removed.
        this.sessionId = decode("").intern() + UUID.randomUUID().toString().replace(decode("").intern(), "");
        setConfig(remoteConfig);
    }

    public String getSessionId() {
        return getData().optString(decode("").intern(), sessionId);
    }

    /** String cipher; the first four decrypted chars key the rest. */
    private static long sessionSeedB = 5056117334914824466L;
    /**
     * After CharCipher2 decrypts, each char from index 4 on is XORed with one of the first four
     * chars and a multiple of the seed; only the chars after the first four are returned.
     */
    private static String decode(String text) {
        if ("".equals(text)) return "";
        char[] chars = CharCipher2.decrypt(sessionSeedB, text != null ? text.toCharArray() : null);
        for (int i = 4; i < chars.length; i++) {
            chars[i] = (char)(chars[i] ^ chars[i % 4] ^ (i - 4)*sessionSeedB);
        }
        return new String(chars,4,chars.length-4);
    }
}
