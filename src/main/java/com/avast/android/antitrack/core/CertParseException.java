/*
 * Checked exception for certificate parsing failures, carrying either a message or a wrapped
 * cause.
 */
package com.avast.android.antitrack.core;

public final class CertParseException extends Exception {

    public CertParseException(String msg) {
        super(msg);
    }

    public CertParseException(Exception cause) {
        super(cause);
    }
}
