package com.avast.android.antitrack.core

import com.avast.android.antitrack.tracking.events.billing.PurchaseTemplateEvent

class PurchaseEvent(builder: ConfigBase.Builder) : PurchaseTemplateEvent(builder) {

    companion object {
        /**
         * Builds the event with an encoded product-details blob holding the session id, SKU and
         * caller origin. The origin is set both on the purchase info and on its nested purchase
         * origin.
         */
        fun regularPurchase(sessionId: String, sku: String, from: InvokedFrom) =
            newBuilder().apply {
                setEventType(eventFlags)
                setBlobType(1)

                setBlob(with(PurchaseTemplateEvent) {
                    val purchaseInfo = buildDefaultPurchaseInfo().apply {
                        origin = from.trackingValue()
                        this.sku = sku
                        purchaseOrigin = PurchaseOrigin.Builder().apply {
                            origin = from.trackingValue()
                        }.build()
                    }
                    buildDefaultProductDetails().apply {
                        this.purchaseInfo = purchaseInfo.build()
                        this.sessionId = sessionId
                    }.build().encode()
                })
            }.let { PurchaseEvent(it) }

        private val eventFlags = intArrayOf(63, 1, 6)
    }
}
