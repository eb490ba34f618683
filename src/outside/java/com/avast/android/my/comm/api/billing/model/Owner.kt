/*
 * Holds an owner whose type is required while name and partnerId may be null.
 */
package com.avast.android.my.comm.api.billing.model

import com.avast.android.antitrack.core.JsonClass

@JsonClass(generateAdapter = true)
public data class Owner(
  public val name: String?,
  public val type: String,
  public val partnerId: String?
)
