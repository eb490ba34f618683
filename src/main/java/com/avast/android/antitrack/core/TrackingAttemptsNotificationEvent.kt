/*
 * Defines a notification analytics event that can only be made through create(), which builds each
 * instance from a fresh builder carrying the fixed event type.
 */
package com.avast.android.antitrack.core

/**
 * Tracked when the blocked-tracking-attempts notification is shown.
 */
class TrackingAttemptsNotificationEvent private constructor(builder: ConfigBase.Builder) : ConfigBase(builder) {
    companion object {
        // Notification family 86, 8; the last number is the next free one.
        private val EVENT_TYPE = intArrayOf(86, 8, 7)

        fun create(): TrackingAttemptsNotificationEvent = TrackingAttemptsNotificationEvent(newBuilder().apply { setEventType(EVENT_TYPE) })
    }
}
