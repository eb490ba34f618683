/*
 * Declares the Retrofit endpoint that posts application consents, plus a helper that builds its
 * per-call headers and request. Device id and app version are looked up on first use and kept in
 * companion fields for the rest of the process. sendConsents puts the request body together from
 * the config and returns an unexecuted Call, so the caller must execute or enqueue it.
 */
package com.avast.android.antitrack.core

import android.content.Context
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST

interface ConsentsApi {

    /**
     * Retrofit sends these fixed headers together with the map from buildHeaders on every call.
     */
    @Headers("Device-Platform: ANDROID", "Client-Build-Version: 1.6.0")
    @POST("/v1/command/set-application-consents")
    fun setApplicationConsents(
        @Body body: ConsentsRequest,
        @HeaderMap headers: Map<String, String>
    ): Call<ResponseBody>

    companion object ConsentRequestHelper {
        private lateinit var deviceId: String
        private lateinit var appBuildVersion: String

        fun buildHeaders(context: Context, config: Config): Map<String, String> {
            if (!::deviceId.isInitialized) {
                deviceId = ProfileIdProvider.getProfileId(context)
            }
            if (!::appBuildVersion.isInitialized) {
                try {
                    // A null versionName makes the !! throw NullPointerException, which the catch
                    // turns into "N/A".
                    appBuildVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
                } catch (e: Exception) {
                    LogHolder.logger.logWarning(e, "Failed to get app version name, using fallback")
                    // The fallback is cached as well, so the lookup is not tried again in this
                    // process.
                    appBuildVersion = "N/A"
                }
            }
            // The map is mutable so the edition header can be added. Brand and flavor both carry
            // appName.
            return mutableMapOf(
                "Device-Id" to deviceId,
                "App-Build-Version" to appBuildVersion,
                "App-Id" to config.partnerId,
                "App-IPM-Product" to config.versionCode.toString(),
                "App-Product-Brand" to config.appName,
                "App-Product-Mode" to config.productMode,
                "App-Package-Name" to context.packageName,
                "App-Flavor" to config.appName
            ).apply {
                (config.productLicense as? LicenseFactory2)?.let { license ->
                    if (license.walletKey != null) {
                        // This header is sent only for a LicenseFactory2 license with a non-null
                        // walletKey. Any other license leaves it out.
                        put("App-Product-Edition", license.walletKey)
                    }
                }
            }
        }

        // Headers are rebuilt on each call, but the cached device id and version are reused.
        fun sendConsents(instance: ConsentsApi, context: Context, config: Config) =
            instance.setApplicationConsents(
                ConsentsRequest.create(
                    productMode = config.productMode,
                    productLicense = LicenseMapper.toRequestValue(config.productLicense),
                    consents = config.myConsents
                ),
                buildHeaders(context, config)
            )
    }
}
