/*
 * A single predicate over an event's type, given as its list of integer entries.
 */
package com.avast.android.antitrack.core;

import java.util.List;

/**
 * matches is true for an event type that is sent; an event that doesn't match is dropped.
 */
public interface EventFilter {

    boolean matches(List<Integer> eventType);
}
