/*
 * Request body that pairs a product mode, a license kept as raw JSON and the consent settings; as
 * a data class it gets value equality and copy.
 */
package com.avast.android.antitrack.core

import com.google.gson.JsonElement

/**
 * Body of set-application-consents.
 */
data class ConsentsRequest(
    val productMode: String,
    val productLicense: JsonElement,
    val consents: ConsentConfig
) {
    companion object {
        fun create(productMode: String, productLicense: JsonElement, consents: ConsentConfig) =
            ConsentsRequest(productMode, productLicense, consents)
    }
}
