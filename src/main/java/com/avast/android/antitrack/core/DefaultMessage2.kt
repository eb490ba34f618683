/*
 * The fixed event type is set on a new builder before it reaches the ConfigBase constructor.
 */
package com.avast.android.antitrack.core

/**
 * Event type 86, 7, 7, with no blob.
 */
internal class DefaultMessage2 : ConfigBase(createBuilder().apply {
    setEventType(EVENT_TYPE)
}) {

    companion object {
        val EVENT_TYPE = intArrayOf(86, 7, 7)

        fun createBuilder(): Builder {
            return ConfigBase.newBuilder()
        }

    }

}
