/*
 * Builds one-line strings from billing License, Offer and product objects, and turns a null input
 * into a fixed placeholder instead of failing.
 */
package com.avast.android.antitrack.core

import com.avast.android.sdk.billing.model.License
import com.avast.android.sdk.billing.model.Offer
import com.avast.android.sdk.billing.model.OwnedProduct

/**
 * Short texts of billing objects for the SDK's log lines.
 */
object LogFormatter {

    @JvmStatic
    fun formatLicense(license: License?): String {
        // This is the only formatter that prefixes its placeholder, giving "License: none", where
        // the others return plain "none" or "0".
        if (license == null) {
            return "License: none"
        }
        return "License: id=${license.licenseId}, walletKey=${license.walletKey}, expiration=${license.expiration}"
    }

    @JvmStatic
    fun formatOffer(offer: Offer?): String {
        if (offer == null) {
            return "none"
        }
        return "${offer.id} (${offer.providerName} ${offer.providerSku})"
    }

    @JvmStatic
    fun formatProducts(products: Collection<OwnedProduct>?): String {
        if (products == null) {
            return "none"
        }
        // joinToString uses its default ", " separator, so two products become "[P1 S1, P2 S2]",
        // and an empty collection gives "[]" rather than "none".
        return products.joinToString(prefix = "[", postfix = "]") { "${it.providerName} ${it.providerSku}" }
    }

    @JvmStatic
    fun formatCount(items: Collection<*>?): String {
        return (items?.size ?: 0).toString()
    }
}
