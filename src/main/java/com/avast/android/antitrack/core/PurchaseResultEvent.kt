/*
 * Builds the purchase-result event: a fixed type id plus a type-1 blob of encoded ProductDetails
 * holding the session id and where the purchase was started from.
 */
package com.avast.android.antitrack.core

import com.avast.android.antitrack.tracking.events.billing.PurchaseTemplateEvent

/** Tracked when a purchase session ends with its result known. */
class PurchaseResultEvent(builder: ConfigBase.Builder) : PurchaseTemplateEvent(builder) {
    companion object {
        private val typeIds = intArrayOf(63, 1, 9)

        fun create(sessionId: String, from: InvokedFrom) = PurchaseResultEvent(ConfigBase.newBuilder().apply {
            setEventType(typeIds)
            setBlobType(1)
            // On top of PurchaseTemplateEvent's default builders, only invokedFrom and the session
            // id are set here.
            setBlob(buildDefaultProductDetails().apply {
                purchaseInfo = buildDefaultPurchaseInfo().apply { invokedFrom = from.value }.build()
                this.sessionId = sessionId
            }.build().encode())
        })
    }
}
