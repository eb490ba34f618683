package com.avast.android.antitrack.core

/**
 * Tracked each time a fingerprint change is recorded.
 */
class FingerprintChangeEvent : ConfigBase(
    newBuilder().apply {
        setEventType(EVENT_TYPE)
    }
) {
    companion object {
        private val EVENT_TYPE = intArrayOf(86, 5, 3)
    }
}
