/*
 * Sends one request through an OkHttp client with VaarHeaderInterceptor to a MockWebServer. It
 * then checks both directions: the headers the server recorded and what the caller reads from the
 * response.
 */
package com.avast.android.antitrack.core

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config as RobolectricConfig

@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = android.app.Application::class)
class VaarHeaderInterceptorTest {

    // request headers go out as "Vaar-Header-<name>" plus "Vaar-Version: 0"; response headers come back without the prefix
    @Test
    fun prefixesRequestHeadersAndStripsResponseHeaders() {
        val server = MockWebServer()
        server.enqueue(MockResponse().addHeader("Vaar-Header-X-Answer", "yes").addHeader("Vaar-Status", "0"))
        server.start()
        val client = OkHttpClient.Builder().addInterceptor(VaarHeaderInterceptor()).build()

        val response = client.newCall(Request.Builder().url(server.url("/")).header("Device-Id", "d1").build()).execute()

        val sent = server.takeRequest()
        assertEquals("d1", sent.getHeader("Vaar-Header-Device-Id"))
        // The original header name is not sent alongside the prefixed one.
        assertNull(sent.getHeader("Device-Id"))
        assertEquals("0", sent.getHeader("Vaar-Version"))
        // The caller reads the server's prefixed header under its plain name.
        assertEquals("yes", response.header("X-Answer"))
        // The status code passes through unchanged when Vaar-Status is 0.
        assertEquals(200, response.code)
        server.shutdown()
    }
}
