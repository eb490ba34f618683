/*
 * Base class for purchase analytics events, built from a ConfigBase builder. It also offers
 * factory methods for default product and purchase info builders that callers fill in further.
 */
package com.avast.android.antitrack.tracking.events.billing

import com.avast.android.antitrack.core.Attributes
import com.avast.android.antitrack.core.ConfigBase
import com.avast.android.antitrack.core.ProductDetails
import com.avast.android.antitrack.core.PurchaseInfo
import com.avast.android.antitrack.core.PurchaseOrigin

open class PurchaseTemplateEvent(builder: ConfigBase.Builder) : ConfigBase(builder) {

    /**
     * Each value is a fixed label for the screen that started the purchase flow; the expired
     * screen passes EXPIRED when it opens the purchase screen.
     */
    enum class InvokedFrom(val value: String) {
        ONBOARDING("onboarding_purchase"),
        SETTINGS("settings_purchase"),
        EXPIRED("expired_purchase"),
        TESTING("test");
    }

    companion object {
        /**
         * Returns a fresh, unbuilt builder on every call, so callers may change it without
         * affecting other callers.
         */
        fun buildDefaultProductDetails() =
                ProductDetails.ProductDetailsBuilder().apply {
                    attributes = Attributes.AttributesBuilder().apply {
                        key = "attr_default"
                    }.build()
                    id == ""
                }

        /**
         * Returns a fresh, unbuilt builder on each call, preset to the NIAB purchase type and an
         * origin of type OTHER, so callers can set more fields before building.
         */
        fun buildDefaultPurchaseInfo() =
                PurchaseInfo.PurchaseInfoBuilder().apply {
                    purchaseType = PurchaseInfo.PurchaseType.NIAB
                    origin = PurchaseOrigin.PurchaseOriginBuilder().apply {
                        type = PurchaseOrigin.PurchaseOriginType.OTHER
                    }.build()
                }
    }
}
