/*
 * Immutable billing record: last and next charge, provider, status, failure count.
 */
package com.avast.android.my.comm.api.billing.model

import com.avast.android.antitrack.core.JsonClass

/**
 * Only extendedAttributes may be null.
 */
@JsonClass(generateAdapter = true)
data class Billing(
    val auto: Boolean,
    val lastCharge: Long,
    val nextCharge: Long,
    val paymentProviderId: String,
    val status: String,
    val extendedAttributes: ExtendedAttributes?,
    val paymentFailureCount: Int
)
