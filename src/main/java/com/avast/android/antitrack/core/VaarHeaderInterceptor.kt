/*
 * Rewrites headers around every OkHttp call. Each outgoing header name gets the "Vaar-Header-"
 * prefix and a Vaar-Version header is added, then the prefix is removed from the response's header
 * names. Error checks run on the stripped response. An HTTP error gets up to 1024 bytes of its
 * body logged. Otherwise, a response that VaarResponses judges to have an invalid status has its
 * code replaced with 666.
 */
package com.avast.android.antitrack.core

import java.io.IOException
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class VaarHeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val vaarResponse = chain.proceed(addRequestHeaders(originalRequest))

        var response = stripResponseHeaders(vaarResponse)

        if (VaarResponses.hasHttpError(response)) {
            // peekBody reads a copy, so the caller can still read the full body.
            val content = response.peekBody(1024) // Peeks up to 1024 bytes of content
            LogHolder.logger.log(
                "Received HTTP status [%d] with mime-type [%s] and content (truncated): %s",
                response.code,
                content.contentType(),
                content.source().readUtf8()
            )
        } else if (VaarResponses.hasInvalidVaarStatus(response)) {
            val newResponseBuilder = response.newBuilder()
            // Only the status code changes; headers and body carry over from the stripped
            // response.
            newResponseBuilder.code(666)
            response = newResponseBuilder.build()
        }

        return response
    }

    private fun addRequestHeaders(originalRequest: Request): Request {
        val originalRequestBuilder = originalRequest.newBuilder()
        val originalHeaders = originalRequest.headers
        val headerBuilder = Headers.Builder()

        for (i in 0 until originalHeaders.size) {
            val header = originalHeaders.name(i)
            val value = originalHeaders.value(i)
            headerBuilder.add(addHeaderPrefix(header), value)
        }

        // The headers are replaced before the version is added, so Vaar-Version itself stays
        // unprefixed while, for example, Accept becomes Vaar-Header-Accept.
        originalRequestBuilder.headers(headerBuilder.build())
        originalRequestBuilder.header(HEADER_VAAR_VERSION, VAAR_VERSION.toString())
        return originalRequestBuilder.build()
    }

    private fun stripResponseHeaders(vaarResponse: Response): Response {
        val vaarResponseBuilder = vaarResponse.newBuilder()
        val vaarHeaders = vaarResponse.headers
        val headerBuilder = Headers.Builder()

        for (i in 0 until vaarHeaders.size) {
            val header = vaarHeaders.name(i)
            val value = vaarHeaders.value(i)
            headerBuilder.add(stripHeaderPrefix(header), value)
        }

        vaarResponseBuilder.headers(headerBuilder.build())
        return vaarResponseBuilder.build()
    }

    private fun addHeaderPrefix(headerName: String): String {
        // A name that already has the prefix is kept as is, so the prefix is never doubled.
        return if (headerName.startsWith(HEADER_PREFIX)) {
            headerName
        } else {
            HEADER_PREFIX + headerName
        }
    }

    private fun stripHeaderPrefix(headerName: String): String {
        // A name without the exact, case-sensitive prefix is returned unchanged.
        return headerName.removePrefix(HEADER_PREFIX)
    }

    companion object {
        private const val HEADER_PREFIX = "Vaar-Header-"
        const val HEADER_VAAR_VERSION = "Vaar-Version"
        const val VAAR_VERSION = 0
    }
}
