/*
 * Describes a product with six required, non-null fields, two of which are string lists.
 */
package com.avast.android.my.comm.api.billing.model

import com.avast.android.antitrack.core.JsonClass

@JsonClass(generateAdapter = true)
public data class Product(
  val id: String,
  val name: String,
  val localizationKey: String,
  val validity: String,
  val editions: List<String>,
  val familyCodes: List<String>
)
