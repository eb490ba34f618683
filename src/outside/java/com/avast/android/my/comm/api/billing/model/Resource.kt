/*
 * Holds a named, typed resource with current and original Double values, all required.
 */
package com.avast.android.my.comm.api.billing.model

import com.avast.android.antitrack.core.JsonClass

@JsonClass(generateAdapter = true)
data class Resource(
  val name: String,
  val type: String,
  val currentValue: Double,
  val originalValue: Double
)
