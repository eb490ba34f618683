/*
 * Hands ConfigBase a fresh builder whose event type is set from the companion array before
 * construction.
 */
package com.avast.android.antitrack.core

/**
 * Tracked when the other-VPN-on notification is shown or opened.
 */
class OtherVpnOnEvent : ConfigBase(newBuilder().apply { setEventType(EVENT_TYPE) }) {
    companion object {
        // Notification family 86, 8; the last number is the next free one.
        private val EVENT_TYPE = intArrayOf(86, 8, 5)
    }
}
