/*
 * Event config that stamps its private EVENT_TYPE on a fresh ConfigBase builder inside the
 * superclass constructor call.
 */
package com.avast.android.antitrack.core

/**
 * Tracked when the fingerprint-change log or the tracker records are cleared.
 */
class DataChangeEvent : ConfigBase(newBuilder().apply { setEventType(EVENT_TYPE) }) {
    companion object {
        // Data family 86, 5; the last number is the next free one.
        private val EVENT_TYPE = intArrayOf(86, 5, 5)
    }
}
