/*
 * Defines the three events sent for the start destination the app opens on; each carries only its
 * type id and builds a fresh ConfigBase per instance.
 */
package com.avast.android.antitrack.core

/** Tracked when the start destination is the VPN page: the VPN still asks for permission. */
class VpnEnabledEvent : ConfigBase(newBuilder().apply { setEventType(EVENT_TYPE) }) {
    companion object {
        // VPN family 86, 7; the last number is the next free one.
        private val EVENT_TYPE = intArrayOf(86, 7, 3)
    }
}

/** Tracked when the start destination is the dashboard: the VPN is ready. */
class VpnDisabledEvent : ConfigBase(newBuilder().apply { setEventType(EVENT_TYPE) }) {
    companion object {
        /**
         * Same family as VpnEnabledEvent but a different last number, so the two outcomes stay
         * apart.
         */
        private val EVENT_TYPE = intArrayOf(86, 7, 6)
    }
}

/** Tracked when the dashboard opens as the start destination. */
class DashboardOpenedEvent : ConfigBase(newBuilder().apply { setEventType(EVENT_TYPE) }) {
    companion object {
        // Screen family 86, 4; the last number is the next free one.
        private val EVENT_TYPE = intArrayOf(86, 4, 8)
    }
}
