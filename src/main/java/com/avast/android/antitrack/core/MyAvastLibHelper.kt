/*
 * Sets up the client library for consents and licensing. Init builds the HTTP client and the
 * library, fills default options, reads the user's device name and, when both key and container id
 * are non-empty, creates a product license. UpdateConfig does nothing before init; afterwards it
 * pushes a full Config once if the library has none, then hands the new options to the bundle
 * mapper. The mapper stores them in options and writes them into the config bundle, so options is
 * shared by init, loadDeviceName, buildConfig and the mapper.
 */
package com.avast.android.antitrack.core

import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class MyAvastLibHelper(
    private val settings: AppSettings
) {
    /**
     * Both lateinit fields are assigned in init, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lib: AvastLib
    lateinit var options: LibOptions

    private var initialized = false

    /**
     * Stores incoming options and maps them into the library's config bundle.
     */
    private val bundleMapper: BundleMapper<LibOptions> =
        object : BundleMapper<LibOptions>() {
            override fun toBundle(newConfig: LibOptions): Bundle {
                // Replacing options here means a later buildConfig uses the latest options passed
                // to updateConfig.
                options = newConfig
                val bundle: Bundle = configBundle
                bundle.putString("productMode", newConfig.productMode)
                bundle.putParcelable("productLicense", newConfig.productLicense)
                bundle.putParcelable("myConsents", newConfig.consents)
                bundle.putString("deviceName", newConfig.deviceName)
                return bundle
            }
        }

    fun loadDeviceName(context: Context) {
        try {
            // A null setting returns early and keeps the default device name.
            val deviceName: String = Settings.Secure.getString(context.contentResolver, "device_name") ?: return
            options = options.copy(deviceName = deviceName)
        } catch (e: Exception) {
            Log.e("MyAvastLibHelper", "Failed to retrieve user set device name$e")
        }
    }

    fun buildConfig(): Config {
        val builder: Config.Builder = Config.builder()
        // The config keeps appName as its brand and userId as its guid (ConsentsConfigBase).
        builder.setAppName("EXAMPLECORP")
        builder.setVersionCode(160)
        builder.setUserId(settings.getOrCreateGuid())
        builder.setProductMode(options.productMode)
        builder.setPartnerId("examplecorp")
        builder.setProductLicense(options.productLicense)
        builder.setMyConsents(options.consents)
        // The name is set only when it differs from the one the builder already holds.
        if (!(options.deviceName == builder.deviceName))
            builder.setDeviceName(options.deviceName)
        return builder.build()
    }

    fun buildApiClient(context: Context, baseUrl: String): HttpClientConfig {
        val configBuilder: HttpClientConfig.Builder = HttpClientConfig.newBuilder().setContext(context).setBaseUrl(baseUrl)

        val clientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
        clientBuilder.addInterceptor(VaarHeaderInterceptor())
        if (FeatureFlags2.isEnabled()) {
            val loggingInterceptor =
                HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            clientBuilder.addInterceptor(loggingInterceptor)
        }

        configBuilder.withClient(clientBuilder.build())
        return configBuilder.build()
    }

    fun init(context: Context, productEdition: String, walletKey: String, containerId: String) {
        // A system property overrides the URL; otherwise the feature flag picks the test or the
        // production host.
        val baseUrl: String = System.getProperty("antitrack.consents.url") ?: if (FeatureFlags2.isEnabled()) "https://my-android-test.example" else "https://my-android.example"
        lib = AvastLib(buildApiClient(context, baseUrl), bundleMapper)
        options = LibOptions()
        loadDeviceName(context)
        // If either value is empty, the default license from LibOptions stays.
        if (walletKey.length > 0 && containerId.length > 0) {
            options.productLicense = LicenseFactory2.create(productEdition, walletKey, containerId)
        }
        initialized = true
    }

    fun updateConfig(newConfig: LibOptions) {
        // Before init, lib and options are unset, so the call returns silently.
        if (!initialized) return
        if (lib.consentsConfig == null) {
            lib.updateConsents(buildConfig())
        }
        bundleMapper.update(newConfig)
    }

    data class LibOptions(
        val productMode: String = "PAID",
        var productLicense: ProductLicense = LicenseFactory2.create("null", "null", "null"),
        val consents: ConsentConfig = ConsentConfig.newBuilder().build(),
        val deviceName: String = Config.getDefaultDeviceName()
    )
}
