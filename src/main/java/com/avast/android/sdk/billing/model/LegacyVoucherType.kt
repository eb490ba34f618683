/*
 * Separates mobile vouchers from other legacy vouchers as two plain constants.
 */
package com.avast.android.sdk.billing.model

/**
 * Kinds of legacy voucher: the code types that code analysis reports as a legacy voucher.
 */
enum class LegacyVoucherType {
    MOBILE,
    LEGACY
}
