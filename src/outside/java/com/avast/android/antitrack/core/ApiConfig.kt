/*
 * Holds API settings; fromConfig copies serializeNulls from a BackendConfig.
 */
package com.avast.android.antitrack.core

data class ApiConfig(val serializeNulls: Boolean) {

    companion object {
        fun fromConfig(config: BackendConfig): ApiConfig {
            return ApiConfig(serializeNulls = config.serializeNulls)
        }
    }
}
