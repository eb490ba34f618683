/*
 * Sets up a ConfigBase entirely inside the superclass constructor call, so the event type must
 * come from the companion, not an instance member.
 */
package com.avast.android.antitrack.core

/**
 * Event type 86, 0, 13, with no blob.
 */
class HardcodedConfig :
    ConfigBase(newBuilder().apply { setEventType(EVENT_TYPE) }) {

    companion object {
        @JvmField
        val EVENT_TYPE = intArrayOf(0x56, 0x00, 0x0D)

        fun newBuilder(): ConfigBase.Builder {
            return ConfigBase.newBuilder()
        }
    }
}
