/*
 * Unchecked exception carrying a message and, optionally, the exception that caused it.
 */
package com.avast.android.antitrack.core;

public final class InvalidDataException extends RuntimeException {
    public InvalidDataException(String message) {
        super(message);
    }

    public InvalidDataException(String message, Exception e) {
        super(message, e);
    }
}
