/*
 * Declares a callback that takes an action and its timestamp; UPLOAD is the only action.
 */
package com.avast.android.antitrack.core;

/**
 * Remembers when an action last happened.
 */
public interface UsageTracker {

    void record(long timestamp, Action action);

    enum Action {
        UPLOAD
    }
}
