/*
 * Wraps a single non-null walletKey string for JSON conversion.
 */
package com.avast.android.my.comm.api.billing.model

import com.avast.android.antitrack.core.JsonClass

@JsonClass(generateAdapter = true)
public data class PairSubscriptionRequest(
  public val walletKey: String
)
