/*
 * Single-method contract reporting availability as a boolean for callers to branch on.
 */
package com.avast.android.antitrack.core;

public interface AvailabilityCheck {
    boolean isAvailable();
}
