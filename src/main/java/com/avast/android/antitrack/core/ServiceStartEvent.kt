/*
 * Defines an event with no fields of its own, carrying only its type id and built from a fresh
 * builder per instance.
 */
package com.avast.android.antitrack.core

/** Tracked when the user turns tracking on (its stop counterpart is ServiceStopEvent, 86, 7, 4). */
class ServiceStartEvent : ConfigBase(newBuilder().apply { setEventType(EVENT_TYPE) }) {
    companion object {
        // VPN/service family 86, 7; the last number is the next free one.
        private val EVENT_TYPE = intArrayOf(86, 7, 11)
    }
}
