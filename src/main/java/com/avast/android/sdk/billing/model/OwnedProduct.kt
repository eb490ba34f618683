package com.avast.android.sdk.billing.model

/**
 * A product the user holds (or held) in a store.
 */
data class OwnedProduct(val providerName: String, val providerSku: String)
