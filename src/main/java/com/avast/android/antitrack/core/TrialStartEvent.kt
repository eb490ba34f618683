/*
 * Defines a notification analytics event made only through create(), which gives each instance a
 * new builder set to the fixed event type.
 */
package com.avast.android.antitrack.core

/**
 * Tracked when a start-trial notification is shown.
 */
class TrialStartEvent private constructor(builder: ConfigBase.Builder) : ConfigBase(builder) {
    companion object {
        // Notification family 86, 8; the last number is the next free one.
        private val EVENT_TYPE = intArrayOf(86, 8, 8)

        fun create(): TrialStartEvent = TrialStartEvent(newBuilder().apply { setEventType(EVENT_TYPE) })
    }
}
