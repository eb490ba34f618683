/*
 * Pairs an activation code's type with its wallet keys, which default to null.
 */
package com.avast.android.antitrack.core

data class AnalyzedActivationCode(val activationCodeType: ActivationCodeType,
    val walletKeys: List<String>? = null)
