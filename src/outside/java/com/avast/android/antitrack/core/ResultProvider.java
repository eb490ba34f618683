package com.avast.android.antitrack.core;

/**
 * Provides a {@link Lifecycle2}.
 *
 */
public interface ResultProvider {

    /**
     * Single abstract method, so a lambda can implement this interface.
     */
    Lifecycle2 getResult();
}
