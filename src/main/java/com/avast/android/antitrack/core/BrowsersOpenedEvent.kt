/*
 * Builds a fixed telemetry event with the type in EVENT_TYPE and no blob; tracking an instance
 * hands it to the message service.
 */
package com.avast.android.antitrack.core

/**
 * Tracked each time the browsers screen is resumed.
 */
class BrowsersOpenedEvent : ConfigBase(createBuilder().apply { setEventType(EVENT_TYPE) }) {
    companion object {
        @JvmField
        val EVENT_TYPE = intArrayOf(
            86,
            4,
            2
        )

        @JvmStatic
        fun createBuilder(): ConfigBase.Builder = ConfigBase.newBuilder()
    }
}
