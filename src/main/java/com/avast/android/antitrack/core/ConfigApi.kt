/*
 * Posts a protobuf-encoded request to one fixed URL with a blocking OkHttp call, then wraps the
 * status, message, headers and body text in an HttpResponse. Network failures surface as
 * IOException.
 */
package com.avast.android.antitrack.core

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * The Shepherd2 config server at url: fetch posts the encoded request there and returns the
 * answer with its body as text.
 */
class ConfigApi private constructor(private val client: OkHttpClient, private val url: String) {

    /** originalIp, when given, goes in the forwarder header for a request made on another's behalf. */
    @Throws(IOException::class)
    fun fetch(request: ProtoRequest, originalIp: String?): HttpResponse<String> {
        val call = Request.Builder().url(url).post(request.encode().toRequestBody("application/x-protobuf".toMediaType()))
        originalIp?.let { call.header("X-Forwarded-For", it) }
        // use closes the response before fetch returns, so the body is read in full here. A
        // missing body gives null text, and a non-2xx status is returned rather than thrown.
        client.newCall(call.build()).execute().use { response ->
            return HttpResponse(response.code, response.message, HttpResponse.Headers(response.headers), response.body?.string())
        }
    }

    companion object {
        @JvmStatic
        fun forServer(client: OkHttpClient, url: String) = ConfigApi(client, url)
    }
}
