/*
 * Wraps a single optional key; a null key is allowed.
 */
package com.avast.android.my.comm.api.billing.model

import com.avast.android.antitrack.core.JsonClass

@JsonClass(generateAdapter = true)
data class ExtendedAttributes(val key: String?)
