/*
 * When logDebug is true, Keeva.putForNonEncryptedKey logs each key it stores.
 */
package com.dralatec.keeva;

public final class KeevaConfig {

    public static boolean logDebug = false;
}
