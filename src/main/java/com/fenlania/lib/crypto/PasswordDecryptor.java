package com.fenlania.lib.crypto;

import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;

/**
 * Password-based AES-256 with an HMAC-SHA256 check, keys derived by PBKDF2 with the given number
 * of iterations: the work is done by the jncryptor package.
 */
public class PasswordDecryptor implements Decryptor {
    private final AES256JNCryptor cryptor;

    public PasswordDecryptor(int iterations) {
        // Must match the count used when the data was encrypted; another count derives another key
        // and the HMAC check fails.
        cryptor = new AES256JNCryptor(iterations);
    }

    @Override
    public byte[] decrypt(byte[] data, char[] password) throws DecryptionException {
        try {
            return cryptor.decryptData(data, password);
        } catch (CryptorException e) {
            // A wrong password or altered data ends up here as the checked DecryptionException.
            throw new DecryptionException(e);
        }
    }
}
