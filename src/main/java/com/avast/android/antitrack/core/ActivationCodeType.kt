/*
 * Five plain constants with no data; UNKNOWN is first, ordinal 0.
 */
package com.avast.android.antitrack.core

/**
 * What an activation code turned out to be when analyzed.
 */
enum class ActivationCodeType {
    UNKNOWN,
    WALLET_KEY,
    VOUCHER,
    VOUCHER_WITH_DETAILS,
    LEGACY_VOUCHER
}
