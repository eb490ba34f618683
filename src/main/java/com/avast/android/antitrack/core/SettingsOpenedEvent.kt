/*
 * Defines an event with a fixed screen-family type id and no blob, built fresh for each instance.
 */
package com.avast.android.antitrack.core

/** Tracked each time the settings screen is shown. */
class SettingsOpenedEvent : ConfigBase(newBuilder().apply { setEventType(EVENT_TYPE) }) {
    companion object {
        // Screen family 86, 4; the last number is the next free one.
        private val EVENT_TYPE = intArrayOf(86, 4, 11)
    }
}
