/*
 * Holds license details as a data class, so equality, hashing and copy cover all eight fields.
 * accountUuid and googlePurchaseInfo may be null; the other fields are non-null.
 */
package com.avast.android.sdk.billing.model

/**
 * Details of a license: who was paid, for which period, and its mode. The raw periods are the
 * strings the backend sent; periodPaid is the translated paid period.
 */
data class LicenseInfo(
    val paymentProvider: PaymentProvider,
    val periodPaid: Period,
    val periodPaidRaw: String,
    val periodTrialRaw: String,
    val licenseMode: LicenseMode,
    val isRenewable: Boolean,
    val accountUuid: String?,
    val googlePurchaseInfo: GooglePurchaseInfo?
) {

    enum class LicenseMode {
        FREE,
        TRIAL,
        PAID,
        OTHER
    }

    enum class PaymentProvider {
        UNKNOWN,
        GOOGLE_PLAY,
        APPLE_STORE_IOS,
        APPLE_STORE_MAC,
        DIGITAL_RIVER,
        INTERNAL,
        OTHER
    }
}
