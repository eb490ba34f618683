/*
 * Static helpers over decoded events: a printable form, a validity check and a test on the first
 * type entry.
 */
package com.avast.android.antitrack.core;

import com.avast.analytics.sender.proto.Event;

/**
 * Checks on decoded events.
 */
public final class EventUtils {

    private EventUtils() {
    }

    public static String toDebugString(Event event) {
        return String.valueOf(event);
    }

    /**
     * A valid event has at least its first type entry.
     */
    public static boolean isValid(Event event) {
        return event != null && !event.type.isEmpty();
    }

    /**
     * An event whose first type entry is already set (for example 86 for 86, 7, 5) is sent as it
     * is, which needs the injected filter, uploader and component. One with 0 there gets the
     * component's event type first, and waits as pending while there is no component.
     */
    public static boolean needsInjection(Event event) {
        // get(0) has no bounds check, so pass only events that isValid accepts. For example, types
        // 86, 7, 5 give true, and 0, 7, 5 give false.
        return event.type.get(0) != 0;
    }
}
