package com.avast.android.antitrack.core

/**
 * Sets only an event type; no blob is attached to this event.
 */
class VpnStartEvent : ConfigBase(
    newBuilder().apply {
        setEventType(builderFlags)
    }
) {
    companion object {
        private val builderFlags = intArrayOf(86, 7, 5)
    }
}
