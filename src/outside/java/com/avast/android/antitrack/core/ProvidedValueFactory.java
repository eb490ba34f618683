/*
 * Static helper that turns a ValueProvider2 into a ProvidedValue via ProvidedValue.from.
 */
package com.avast.android.antitrack.core;

public abstract class ProvidedValueFactory {
    public static ProvidedValue create(ValueProvider2 source) {
        return ProvidedValue.from(source);
    }
}
