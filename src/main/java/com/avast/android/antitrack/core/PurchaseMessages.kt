/*
 * Encodes four nested protobuf messages by hand with Wire's ProtoWriter. Each class's encode
 * writes its fields into a fresh okio Buffer and returns its bytes, and a parent embeds a child's
 * bytes as a length-delimited bytes field. ProductDetails holds Attributes and PurchaseInfo, which
 * in turn holds PurchaseOrigin. Every class has a mutable builder whose build copies its vars into
 * the immutable message.
 */
package com.avast.android.antitrack.core

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoWriter
import okio.Buffer
import okio.ByteString.Companion.toByteString

/** The protobuf blob of the purchase events: product details with the purchase info and its origin. */
private fun encodeMessage(write: ProtoWriter.() -> Unit): ByteArray =
    Buffer().also { ProtoWriter(it).write() }.readByteArray()

/**
 * encodeWithTag writes nothing for a null value, so here and in every encode a null field or child
 * leaves no bytes at all.
 */
private fun ProtoWriter.message(tag: Int, bytes: ByteArray?) =
    ProtoAdapter.BYTES.encodeWithTag(this, tag, bytes?.toByteString())

class Attributes(val key: String?) {
    fun encode() = encodeMessage { ProtoAdapter.STRING.encodeWithTag(this, 1, key) }

    class AttributesBuilder {
        var key: String? = null
        fun build() = Attributes(key)
    }
}

class PurchaseOrigin(val type: PurchaseOriginType?, val invokedFrom: String?) {
    enum class PurchaseOriginType { OTHER }

    fun encode() = encodeMessage {
        // The enum's ordinal is the INT32 sent, so OTHER goes out as 0; a constant inserted before
        // it would change that number.
        ProtoAdapter.INT32.encodeWithTag(this, 1, type?.ordinal)
        ProtoAdapter.STRING.encodeWithTag(this, 2, invokedFrom)
    }

    class PurchaseOriginBuilder {
        var type: PurchaseOriginType? = null
        var invokedFrom: String? = null
        fun build() = PurchaseOrigin(type, invokedFrom)
    }
}

class PurchaseInfo(
    val purchaseType: PurchaseType?,
    val invokedFrom: String?,
    val sku: String?,
    val transactionId: String?,
    val error: String?,
    val origin: PurchaseOrigin?
) {
    enum class PurchaseType { NIAB }

    fun encode() = encodeMessage {
        // Like the origin type, the purchase type is sent as its ordinal, so NIAB is 0.
        ProtoAdapter.INT32.encodeWithTag(this, 1, purchaseType?.ordinal)
        ProtoAdapter.STRING.encodeWithTag(this, 2, invokedFrom)
        ProtoAdapter.STRING.encodeWithTag(this, 3, sku)
        ProtoAdapter.STRING.encodeWithTag(this, 4, transactionId)
        ProtoAdapter.STRING.encodeWithTag(this, 5, error)
        // The origin's own encoding is nested under tag 6, and when origin is null nothing is
        // written.
        message(6, origin?.encode())
    }

    class PurchaseInfoBuilder {
        var purchaseType: PurchaseType? = null
        var invokedFrom: String? = null
        var sku: String? = null
        var transactionId: String? = null
        var error: String? = null
        var origin: PurchaseOrigin? = null
        fun build() = PurchaseInfo(purchaseType, invokedFrom, sku, transactionId, error, origin)
    }
}

class ProductDetails(
    val id: String?,
    val attributes: Attributes?,
    val purchaseInfo: PurchaseInfo?,
    val sessionId: String?,
    val newLicenseSchemaId: String?
) {
    /**
     * Tags 2 and 3 carry the children's complete encodings, each built in its own buffer before
     * being copied in here.
     */
    fun encode() = encodeMessage {
        ProtoAdapter.STRING.encodeWithTag(this, 1, id)
        message(2, attributes?.encode())
        message(3, purchaseInfo?.encode())
        ProtoAdapter.STRING.encodeWithTag(this, 4, sessionId)
        ProtoAdapter.STRING.encodeWithTag(this, 5, newLicenseSchemaId)
    }

    class ProductDetailsBuilder {
        var id: String? = null
        var attributes: Attributes? = null
        var purchaseInfo: PurchaseInfo? = null
        var sessionId: String? = null
        var newLicenseSchemaId: String? = null
        fun build() = ProductDetails(id, attributes, purchaseInfo, sessionId, newLicenseSchemaId)
    }
}
