/*
 * Same shape as ProtectionDisabledEvent with a different last type number; defaultBuilder just
 * forwards to ConfigBase.builder().
 */
package com.avast.android.antitrack.core

/**
 * Tracked when the user turns protection on in the settings.
 */
class ProtectionEnabledEvent : ConfigBase(defaultBuilder().apply { setEventType(EVENT_TYPE) }) {

    companion object {
        val EVENT_TYPE = intArrayOf(86, 9, 3)
        fun defaultBuilder(): ConfigBase.Builder {
            return ConfigBase.builder()
        }

    }
}
