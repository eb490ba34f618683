/*
 * Immutable holder of a voucher customer's name, email and location.
 */
package com.avast.android.sdk.billing.model

data class VoucherDetails(val name: String, val surname: String, val email: String, val customerLocationInfo: CustomerLocationInfo)
