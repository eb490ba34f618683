/*
 * Builds the Billing SDK configuration. The product, app name, user agent and path values are
 * fixed once in the constructor. Each createConfig call combines them with the caller's guid and
 * app version, full logging and one newly initialized store provider.
 */
package com.avast.android.antitrack.core

import android.content.Context
import android.os.Build
import com.avast.android.sdk.billing.BillingSdkConfig
import com.avast.android.sdk.billing.model.LogLevel

/**
 * Provides Billing SDK-compliant configuration.
 */
class BillingConfigProvider {

    private val userAgent: String
    private val product: String
    private val appName: String
    private val paths: Array<String>

    init {
        // For example, a device whose Build.VERSION.RELEASE is "13" yields
        // "Acme-Antitrack-Android/1.0.7 (Android 13)".
        userAgent = String.format(
            "Acme-Antitrack-Android/%s (Android %s)",
            "1.0.7",
            Build.VERSION.RELEASE
        )
        product = "AT_ANDROID"
        appName = "AcmeAntiTrack"
        paths = arrayOf("AcmeAntiTrack/at_android", "AcmeAntiTrack/at_android/android")
    }

    fun createConfig(context: Context, guid: String, appVersion: String): BillingSdkConfig {
        return BillingSdkConfig.newBuilder(
            guid, appVersion, product,
            appName, userAgent, paths,
            LogLevel.FULL
        )
            .setBillingProviders(
                listOf(createProvider(context))
            )
            .setThrowOnOfferDetailError(false)
            .build()
    }

    /**
     * Each call creates a new provider and runs initialize before the builder receives it.
     */
    private fun createProvider(context: Context): StoreBillingProvider {
        val provider = StoreBillingProvider()
        provider.initialize(context)
        return provider
    }
}
