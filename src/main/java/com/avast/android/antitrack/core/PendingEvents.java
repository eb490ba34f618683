/*
 * Contract for keeping events until they can be sent: store adds one event, take returns the kept
 * events and clear removes them, so callers read with take before calling clear.
 */
package com.avast.android.antitrack.core;

import android.content.Context;

import com.avast.analytics.sender.proto.Event;

import java.util.List;

/**
 * Events kept while the burger setup is not available yet.
 */
public interface PendingEvents {

    void store(Context context, Event event);

    /**
     * Returns the stored events, each with its first type entry set to settings.getEventType().
     */
    List<Event> take(Context context, ComponentSettings settings);

    void clear(Context context);
}
