/*
 * Pairs an OkHttpClient with a backend base URL, both taken from a BackendConfig. fromConfig
 * copies the client as it is and gets the URL from backendUrlFor.
 */
package com.avast.android.antitrack.core

data class NetworkConfig(val okHttpClient: OkHttpClient, val backendUrl: String) {

    companion object {

        fun fromConfig(config: BackendConfig): NetworkConfig = NetworkConfig(
            okHttpClient = config.okHttpClient(),
            backendUrl = backendUrlFor(config)
        )

        fun backendUrlFor(config: BackendConfig): String {
            // Only the exact strings PROD, STAGE and TEST match; any other value, lowercase
            // included, throws IllegalStateException.
            return when (val backendType = config.backend()) {
                "PROD" -> "https://backend.example"
                "STAGE" -> "https://backend-stage.example"
                "TEST" -> "https://backend-test.example"
                else -> throw IllegalStateException("Invalid backend type, expected one of @MyApiConfig.Backend types, but $backendType was found instead.")
            }
        }
    }
}
