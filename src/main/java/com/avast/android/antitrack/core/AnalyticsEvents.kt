/*
 * Builds the event that reports the chosen notification frequency: a fixed event type, blob type
 * 1, and the frequency string's bytes as the blob.
 */
package com.avast.android.antitrack.core

object AnalyticsEvents {

    /** The notification frequency the user chose (a frequency value, "0" for notifications off) as the blob (type 1). */
    class NotificationFrequency private constructor(builder: Builder) : ConfigBase(builder) {
        companion object {
            // Config family 86, 9; the last number is the next free one.
            private val EVENT_TYPE = intArrayOf(86, 9, 9)

            fun create(frequency: String) = NotificationFrequency(newBuilder().apply {
                setEventType(EVENT_TYPE)
                setBlobType(1)
                // Kotlin's toByteArray encodes in UTF-8, so "0" becomes a single byte.
                setBlob(frequency.toByteArray())
            })
        }
    }
}
