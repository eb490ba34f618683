package com.avast.android.antitrack.core

/** Tracked when the user turns protection on and the protection service is started. */
class ServiceStartEvent : ConfigBase(newBuilder().apply { setEventType(EVENT_TYPE) }) {
    companion object {
        // VPN family 86, 7; the last number is the next free one.
        private val EVENT_TYPE = intArrayOf(86, 7, 11)
    }
}
