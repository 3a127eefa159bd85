/*
 * Checked exception that carries the underlying cipher failure as its cause.
 */
package com.fenlania.lib.crypto;

public class DecryptionException extends Exception {
    private static final long serialVersionUID = 1L;

    public DecryptionException(Throwable cause) {
        super(cause);
    }
}
