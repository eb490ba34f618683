/*
 * Event config that sets EVENT_TYPE on the builder before ConfigBase is constructed, so every
 * instance carries that type.
 */
package com.avast.android.antitrack.core

/**
 * Tracked each time the dashboard shows protection as enabled.
 */
internal class DashboardProtectedEvent : ConfigBase(initialBuilder()) {
    companion object {
        val EVENT_TYPE = intArrayOf(86, 4, 6)

        fun createBuilder(): ConfigBase.Builder = ConfigBase.newBuilder()

        private fun initialBuilder(): ConfigBase.Builder {
            return createBuilder().apply {
                setEventType(EVENT_TYPE)
            }
        }
    }
}
