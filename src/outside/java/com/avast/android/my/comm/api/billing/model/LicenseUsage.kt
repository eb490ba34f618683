/*
 * Reports license usage: current count, optional maximum and an overused flag.
 */
package com.avast.android.my.comm.api.billing.model

import com.avast.android.antitrack.core.JsonClass

@JsonClass(generateAdapter = true)
data class LicenseUsage(
    val maximum: Int?,
    val current: Int,
    val overused: Boolean
)
