/*
 * Builds the event sent when a purchase session starts, with a type-1 blob of encoded
 * ProductDetails.
 */
package com.avast.android.antitrack.core

import com.avast.android.antitrack.tracking.events.billing.PurchaseTemplateEvent

class PurchaseStartEvent(builder: ConfigBase.Builder) : PurchaseTemplateEvent(builder) {

    companion object {
        /**
         * Builds the event with an encoded product-details blob holding the session id, SKU and
         * caller origin. The origin is set both on the purchase info and on its nested purchase
         * origin.
         */
        fun create(sessionId: String, sku: String, from: InvokedFrom) =
            newBuilder().apply {
                setEventType(EVENT_TYPE)
                setBlobType(1)

                // with(PurchaseTemplateEvent) brings the companion's default builders into scope,
                // and the lambda's last value, the encoded bytes, becomes the blob.
                setBlob(with(PurchaseTemplateEvent) {
                    val purchaseInfo = buildDefaultPurchaseInfo().apply {
                        invokedFrom = from.value
                        this.sku = sku
                        origin = PurchaseOrigin.PurchaseOriginBuilder().apply {
                            invokedFrom = from.value
                        }.build()
                    }
                    buildDefaultProductDetails().apply {
                        // purchaseInfo is built only here, after its origin was set, so the
                        // encoded details include the nested origin.
                        this.purchaseInfo = purchaseInfo.build()
                        this.sessionId = sessionId
                    }.build().encode()
                })
            }.let { PurchaseStartEvent(it) }

        /**
         * Declared after create but only read when create runs, by which time the companion has
         * initialized it.
         */
        private val EVENT_TYPE = intArrayOf(63, 1, 6)
    }
}
