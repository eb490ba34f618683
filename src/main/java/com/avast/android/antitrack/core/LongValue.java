package com.avast.android.antitrack.core;

import java.io.Serializable;

/**
 * {@link LongValue} is a class which holds a long value and implements {@link java.io.Serializable}.
 *
 */
public final class LongValue implements Serializable {

    /**
     * Mutable and defaults to 0; toString gives only the digits, e.g. "42".
     */
    public long value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
