/*
 * Passes ConfigBase a new builder that already has the companion's fixed event-type array set.
 */
package com.avast.android.antitrack.core

/**
 * Tracked when the other-VPN-off notification is shown.
 */
class OtherVpnOffEvent : ConfigBase(newBuilder().apply { setEventType(EVENT_TYPE) }) {
    companion object {
        // Notification family 86, 8; the last number is the next free one.
        private val EVENT_TYPE = intArrayOf(86, 8, 6)
    }
}
