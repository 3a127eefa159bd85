/*
 * The checked exception Base64.decode throws when its input is not valid Base64.
 */
package com.dralatec.keeva;

public class Base64DecoderException extends Exception {

    public Base64DecoderException(String message) {
        super(message);
    }
}
