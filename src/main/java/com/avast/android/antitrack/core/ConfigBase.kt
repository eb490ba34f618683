package com.avast.android.antitrack.core

import com.avast.analytics.sender.proto.Event
import okio.ByteString.Companion.toByteString

/**
 * Template burger event: an event type (for example 86, 9, 5) and an optional blob with its blob
 * type. The builder setters carry several names for the same three values.
 */
open class ConfigBase(builder: Builder) {

    @JvmField
    val payload: Event = Event.Builder().apply {
        type.addAll(builder.eventTypes.toList())
        blob_type = builder.blobTypeValue
        blob = builder.blobBytes?.toByteString()
    }.build()

    fun toEvent(): Event = payload

    override fun toString(): String = javaClass.simpleName + payload

    class Builder {
        internal var eventTypes = IntArray(0)
        internal var blobTypeValue: Int? = null
        internal var blobBytes: ByteArray? = null

        // event type
        fun setEventType(eventType: IntArray) {
            eventTypes = eventType
        }

        fun setCodes(codes: IntArray) = setEventType(codes)

        fun setVersions(versions: IntArray) = setEventType(versions)

        fun categories(categories: IntArray) = setEventType(categories)

        fun setConfigVersion(configVersion: IntArray) = setEventType(configVersion)

        fun setValues(values: IntArray) = setEventType(values)

        fun setLevels(levels: IntArray) = setEventType(levels)

        fun setVersion(version: IntArray) = setEventType(version)

        fun setEventId(eventId: IntArray) = setEventType(eventId)

        fun setTypeIds(typeIds: IntArray) = setEventType(typeIds)

        fun setBlobTypes(blobTypes: IntArray) = setEventType(blobTypes)

        var configBytes: IntArray
            get() = eventTypes
            set(value) = setEventType(value)

        var versionParts: IntArray
            get() = eventTypes
            set(value) = setEventType(value)

        // blob type
        fun setBlobType(blobType: Int) {
            blobTypeValue = blobType
        }

        fun setType(type: Int) = setBlobType(type)

        fun version(version: Int) = setBlobType(version)

        // blob
        fun setBlob(blob: ByteArray) {
            blobBytes = blob
        }

        fun setPayload(payload: ByteArray) = setBlob(payload)

        fun browserMessage(browserMessage: ByteArray) = setBlob(browserMessage)

        var detailsBytes: ByteArray?
            get() = blobBytes
            set(value) {
                blobBytes = value
            }
    }

    companion object {
        fun newBuilder(): Builder = Builder()

        fun createBuilder(): Builder = Builder()

        fun builder(): Builder = Builder()
    }
}
