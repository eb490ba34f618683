/*
 * Builds the tracking event for a failed purchase flow. create fills a ConfigBase builder with the
 * fixed type ids and blob type 1, then encodes product details holding the session id and purchase
 * info as the blob. The caller's source value is written both on the purchase info and inside a
 * nested PurchaseOrigin.
 */
package com.avast.android.antitrack.core

import com.avast.android.antitrack.tracking.events.billing.PurchaseTemplateEvent

/**
 * Purchase event carrying details about a failed purchase flow.
 */
class PurchaseSessionEvent constructor(builder: ConfigBase.Builder) :
    PurchaseTemplateEvent(builder) {
    companion object Factory {
        val typeIds = intArrayOf(63, 1, 8)

        fun createBuilder(): ConfigBase.Builder {
            return ConfigBase.newBuilder()
        }

        /**
         * @param sessionId Id of the purchase session.
         * @param error Description of the purchase flow failure.
         * @param from Source of starting the purchase session.
         */
        fun create(
            sessionId: String,
            error: String,
            from: InvokedFrom
        ): PurchaseSessionEvent {
            val purchaseSessionTrackingEventBuilder = createBuilder()
            purchaseSessionTrackingEventBuilder.setEventType(typeIds)
            purchaseSessionTrackingEventBuilder.setBlobType(1)
            // Purchase info starts from buildDefaultPurchaseInfo and only its source, error and
            // origin are overridden.
            val purchaseInfo = buildDefaultPurchaseInfo()
            purchaseInfo.invokedFrom = from.value
            purchaseInfo.error = error
            val origin: PurchaseOrigin.PurchaseOriginBuilder = PurchaseOrigin.PurchaseOriginBuilder()
            origin.invokedFrom = from.value
            purchaseInfo.origin = origin.build()
            // Only purchaseInfo and sessionId are set on these default product details.
            val purchaseSessionTrackingEventDefaultProductInfoBuilder = buildDefaultProductDetails()
            purchaseSessionTrackingEventDefaultProductInfoBuilder.purchaseInfo = purchaseInfo.build()
            purchaseSessionTrackingEventDefaultProductInfoBuilder.sessionId = sessionId
            // The nested builders are built and the result encoded only after all fields are set.
            purchaseSessionTrackingEventBuilder.setBlob(
                purchaseSessionTrackingEventDefaultProductInfoBuilder.build().encode()
            )
            return PurchaseSessionEvent(purchaseSessionTrackingEventBuilder)
        }
    }
}
