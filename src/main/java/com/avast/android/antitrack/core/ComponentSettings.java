/*
 * BurgerSetup's implementation reads the clock on each getTimestamp call and always returns its
 * prefix.
 */
package com.avast.android.antitrack.core;

/**
 * getEventType is the first type entry given to events that do not carry their own; getTimestamp
 * is the time recorded for an upload.
 */
public interface ComponentSettings {

    long getTimestamp();

    int getEventType();
}
