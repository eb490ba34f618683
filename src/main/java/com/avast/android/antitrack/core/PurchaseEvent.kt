/*
 * Builds purchase tracking events. create fills a fresh config builder with a fixed event type and
 * blob type 1, then encodes product details carrying the purchase info as the event blob.
 */
package com.avast.android.antitrack.core

import com.avast.android.antitrack.tracking.events.billing.PurchaseTemplateEvent

open class PurchaseEvent(builder: ConfigBase.Builder) : PurchaseTemplateEvent(builder) {

    companion object {

        val EVENT_TYPE = intArrayOf(63, 1, 7)

        fun newBuilder(): ConfigBase.Builder = ConfigBase.newBuilder()

        fun create(sessionId: String, sku: String, transactionId: String, newLicenseSchemaId: String,

            from: PurchaseTemplateEvent.InvokedFrom): PurchaseEvent {
            val builder = newBuilder()
            builder.setEventType(EVENT_TYPE)
            builder.setBlobType(1)

            // Default purchase info and product details come from PurchaseTemplateEvent. The
            // invocation source is written both to the purchase info and to its nested origin.
            PurchaseTemplateEvent.let { defaults ->

                val defaultPurchaseInfo = defaults.buildDefaultPurchaseInfo().also {

                    it.invokedFrom = from.value
                    it.sku = sku
                    it.transactionId = transactionId
                    it.origin = PurchaseOrigin.PurchaseOriginBuilder().also {

                        it.invokedFrom = from.value
                    }.build()
                }

                // The purchase info is built first so it can be embedded in the product details.
                // The encoded product details become the blob.
                builder.setBlob(defaults.buildDefaultProductDetails().also {

                    it.purchaseInfo = defaultPurchaseInfo.build()
                    it.sessionId = sessionId
                    it.newLicenseSchemaId = newLicenseSchemaId
                }.build().encode())

                return PurchaseEvent(builder)
            }
        }
    }

}
