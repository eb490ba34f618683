/*
 * Pairs a feature key and expiration with a list of resources.
 */
package com.avast.android.my.comm.api.billing.model

import com.avast.android.antitrack.core.JsonClass

@JsonClass(generateAdapter = true)
data class Feature(
    val key: String,
    val expiration: Long,
    val resources: List<Resource>
)
