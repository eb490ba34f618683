/*
 * Checks how ConsentsSender maps server answers to its result strings. A MockWebServer serves four
 * queued responses in order, one for each sendConsents call. The client runs through
 * VaarHeaderInterceptor, so the sender sees the Vaar-Status header the server sets. After the
 * calls, the first request is checked for its path and for the consent flag in its JSON body.
 */
package com.avast.android.antitrack.core

import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config as RobolectricConfig

@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = android.app.Application::class)
class ConsentsSenderTest {

    // 200 with Vaar-Status 0 is success, 200 without it client error (666), 5xx server error, another Vaar-Status aborts
    @Test
    fun mapsServerAnswersToResults() {
        val server = MockWebServer()
        server.enqueue(MockResponse().addHeader("Vaar-Status", "0"))
        server.enqueue(MockResponse())
        // A 5xx code counts as a server error even with Vaar-Status 0.
        server.enqueue(MockResponse().setResponseCode(503).addHeader("Vaar-Status", "0"))
        server.enqueue(MockResponse().addHeader("Vaar-Status", "1"))
        server.start()
        // The base URL is the mock server's root, so the request path asserted below comes only
        // from the sender.
        val apiClient = HttpClientConfig.newBuilder()
            .setContext(RuntimeEnvironment.getApplication())
            .setBaseUrl(server.url("/").toString())
            .withClient(OkHttpClient.Builder().addInterceptor(VaarHeaderInterceptor()).build())
            .build()
        val consents = Config.builder().setAppName("app").setUserId("guid").setVersionCode(160).setProductMode("PAID")
            .setPartnerId("partner").setProductLicense(LicenseFactory2.create("edition", "wk", "container"))
            .setMyConsents(ConsentConfig.newBuilder().set3rdPartyAnalytics(true).build()).build()

        assertEquals("Success", ConsentsSender().sendConsents(apiClient, consents))
        assertEquals("Client error", ConsentsSender().sendConsents(apiClient, consents))
        assertEquals("Server error", ConsentsSender().sendConsents(apiClient, consents))
        assertEquals("VAAR client error, abort sending attempts", ConsentsSender().sendConsents(apiClient, consents))

        // takeRequest returns requests in arrival order, so this is the first call's, which was
        // sent with the same consents as the others.
        val sent = server.takeRequest()
        assertEquals("/v1/command/set-application-consents", sent.path)
        assertTrue(sent.body.readUtf8().contains("\"3rdPartyAnalyt\":true"))
        server.shutdown()
    }
}
