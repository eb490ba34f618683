/*
 * Adds identity headers to each request passing through. The method a takes chain.c() and gets a
 * builder via h(). It then applies addIdentityHeaders, builds with b(), hands the result to
 * chain.b and returns its wn3. Most values come from IdentityConfig. Device-Platform and
 * Client-Build-Version are fixed, and any additional headers go last.
 */
package com.avast.android.antitrack.core

import com.avast.android.antitrack.core.pn3
import com.avast.android.antitrack.core.un3
import com.avast.android.antitrack.core.wn3
import java.io.IOException

class IdentityHeaderInterceptor(
    @JvmField val identity: IdentityConfig
) : pn3 {

    @Throws(IOException::class)
    override fun a(chain: pn3.a): wn3 =
        chain.b(chain.c().h().addIdentityHeaders().b())

    fun un3.a.addHeaderIfPresent(name: String, value: String?) {
        // Null, empty and whitespace-only values are skipped, so an unset field such as deviceId
        // adds no header.
        if (value.isNullOrBlank()) return
        this.a(name, value)
    }

    fun un3.a.addIdentityHeaders(): un3.a {
        // Product mode and flavor from the config provider's bundle take precedence over the identity's own values
        val buildConfig = identity.configProvider?.bundle
        // If the bundle exists but lacks the key, getString returns null and the identity's own
        // value is used.
        val productMode = buildConfig?.getString("App-Product-Mode") ?: identity.productMode
        val partnerId = buildConfig?.getString("App-Flavor") ?: identity.partnerId

        addHeaderIfPresent("Device-Id", identity.deviceId)
        addHeaderIfPresent("Device-Platform", "ANDROID")
        addHeaderIfPresent("App-Build-Version", identity.appBuildVersion)
        addHeaderIfPresent("App-Id", identity.appId)
        addHeaderIfPresent("App-IPM-Product", identity.ipmProductId)
        addHeaderIfPresent("App-Product-Brand", identity.brand)
        addHeaderIfPresent("App-Product-Edition", identity.edition)
        addHeaderIfPresent("App-Product-Mode", productMode)
        addHeaderIfPresent("App-Package-Name", identity.packageName)
        addHeaderIfPresent("App-Flavor", partnerId)
        addHeaderIfPresent("Client-Build-Version", "3.0.3")
        // Additional headers pass the same blank check and are added after all fixed headers.
        identity.additionalHeaders.forEach { (name, value) ->
            addHeaderIfPresent(name, value)
        }
        return this
    }
}
