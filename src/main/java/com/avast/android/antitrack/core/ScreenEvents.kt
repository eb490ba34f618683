/*
 * Defines two screen events that differ only in their type ids; each instance builds its
 * ConfigBase from a fresh builder.
 */
package com.avast.android.antitrack.core

/** Tracked each time the privacy status (dashboard) screen is resumed. */
class BurgerScreenEvent : ConfigBase(newBuilder().apply { setEventType(EVENT_TYPE) }) {
    companion object {
        // Screen family 86, 4; the last number is the next free one.
        private val EVENT_TYPE = intArrayOf(86, 4, 9)
    }
}

/** Tracked each time the trackers page of the reports is started. */
class ScreenViewEvent : ConfigBase(newBuilder().apply { setEventType(EVENT_TYPE) }) {
    companion object {
        /**
         * Has to stay distinct from the other screen-family ids, such as BurgerScreenEvent's and
         * SettingsOpenedEvent's.
         */
        private val EVENT_TYPE = intArrayOf(86, 4, 10)
    }
}
