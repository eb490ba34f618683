package com.avast.android.antitrack.core;

import java.util.List;

/**
 * matches is true for an event type that must not be sent; such an event is dropped.
 */
public interface EventFilter {

    boolean matches(List<Integer> eventType);
}
