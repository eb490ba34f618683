/*
 * Pairs a wallet key with a license id; equality compares both fields.
 */
package com.avast.android.antitrack.core

internal data class LicenseIdentifier(
    val walletKey: String,
    val licenseId: String,
)
