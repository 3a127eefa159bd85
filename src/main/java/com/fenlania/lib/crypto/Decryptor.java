/*
 * Decrypts bytes with a password; PasswordDecryptor implements this with jncryptor.
 */
package com.fenlania.lib.crypto;

public interface Decryptor {

    byte[] decrypt(byte[] data, char[] password) throws DecryptionException;
}
