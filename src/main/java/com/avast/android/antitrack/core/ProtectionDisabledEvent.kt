/*
 * Defines an event that carries only its fixed type id; each instance builds its ConfigBase from a
 * fresh builder.
 */
package com.avast.android.antitrack.core

/**
 * Tracked when the user turns protection off in the settings.
 */
class ProtectionDisabledEvent : ConfigBase(createBuilder().apply { setEventType(EVENT_TYPE) }) {

    companion object {

        @JvmField
        val EVENT_TYPE = intArrayOf(86, 9, 4)

        @JvmStatic
        fun createBuilder() = ConfigBase.newBuilder()
    }
}
