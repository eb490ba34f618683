package com.avast.android.antitrack.core;

/**
 * Interface for performing basic readiness checks.
 */
public interface ReadyCheck {

    /**
     * @return true if the component is ready, otherwise false.
     */
    boolean isReady();
}
