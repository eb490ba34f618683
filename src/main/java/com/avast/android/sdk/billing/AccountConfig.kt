/*
 * Data class holding a single BackendConfig as myApiConfig, compared by value.
 */
package com.avast.android.sdk.billing

import com.avast.android.antitrack.core.BackendConfig

data class AccountConfig (
    val myApiConfig : BackendConfig
)
