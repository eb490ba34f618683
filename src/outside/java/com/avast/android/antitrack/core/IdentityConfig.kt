/*
 * Groups device, app, product and partner identifiers together with extra request headers and an
 * optional config observer. The Factory copies each field from a BackendConfig except edition,
 * which is always null on that path.
 */
package com.avast.android.antitrack.core

data class IdentityConfig(
        val deviceId: String,
        val appBuildVersion: String,
        val appId: String,
        val ipmProductId: String,
        val brand: String,
        val edition: String?,
        val productMode: String,
        val packageName: String,
        val partnerId: String,
        val additionalHeaders: Map<String, String>,
        val configProvider: ConfigObserver<*>?) {

    companion object Factory {
        /**
         * The arguments are positional and most of them are String, so reordering the constructor
         * parameters would swap values silently with no compile error.
         */
        fun fromConfig(config: BackendConfig) =
                IdentityConfig(
                        config.deviceId,
                        config.appBuildVersion,
                        config.appId,
                        config.ipmProductId,
                        config.brand,
                        null,
                        config.productMode,
                        config.packageName,
                        config.partnerId,
                        config.additionalHeaders,
                        config.configProvider)
    }

}
