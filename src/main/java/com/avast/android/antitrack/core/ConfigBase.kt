/*
 * Collects an event type and an optional blob in a mutable Builder, then copies them into an
 * analytics Event when the ConfigBase is constructed. payload is built only then, so later changes
 * to the builder do not reach it. The three companion factories are the same, and setConfigVersion
 * and versionParts only forward to setEventType.
 */
package com.avast.android.antitrack.core

import com.avast.analytics.sender.proto.Event
import okio.ByteString.Companion.toByteString

/**
 * Template burger event: an event type (for example 86, 9, 5) and an optional blob with its blob
 * type. setConfigVersion and versionParts are other names for the event type.
 */
open class ConfigBase(builder: Builder) {

    @JvmField
    val payload: Event = Event.Builder().apply {
        // The array's values are copied into the event's list here, so changing the array after
        // construction leaves payload as it is.
        type.addAll(builder.eventTypes.toList())
        // A null blob type or blob leaves that field unset in the event.
        blob_type = builder.blobTypeValue
        blob = builder.blobBytes?.toByteString()
    }.build()

    fun toEvent(): Event = payload

    override fun toString(): String = javaClass.simpleName + payload

    class Builder {
        /**
         * The type starts empty, so an event built without setEventType has an empty type list.
         */
        internal var eventTypes = IntArray(0)
        internal var blobTypeValue: Int? = null
        internal var blobBytes: ByteArray? = null

        // event type
        fun setEventType(eventType: IntArray) {
            eventTypes = eventType
        }

        fun setConfigVersion(configVersion: IntArray) = setEventType(configVersion)

        var versionParts: IntArray
            get() = eventTypes
            set(value) = setEventType(value)

        // blob type
        fun setBlobType(blobType: Int) {
            blobTypeValue = blobType
        }

        // blob
        fun setBlob(blob: ByteArray) {
            blobBytes = blob
        }
    }

    companion object {
        fun newBuilder(): Builder = Builder()

        fun createBuilder(): Builder = Builder()

        fun builder(): Builder = Builder()
    }
}
