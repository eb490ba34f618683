/*
 * Describes the HTTP setup, which is an OkHttp client, a base URL and an Android context, together
 * with a builder for it. newBuilder returns the concrete ClientBuilder, and withClient is the
 * checked way to supply a client.
 */
package com.avast.android.antitrack.core

import android.content.Context
import okhttp3.OkHttpClient

abstract class HttpClientConfig {
    abstract val httpClient: OkHttpClient
    abstract val baseUrl: String
    abstract val context: Context

    companion object {
        fun newBuilder(): Builder {
            return OkHttpClientBuilders.ClientBuilder()
        }
    }

    abstract class Builder {

        abstract fun setHttpClient(httpClient: OkHttpClient): Builder
        fun withClient(client: OkHttpClient): Builder {
            val interceptors = client.interceptors
            val headerClassname: String = VaarHeaderInterceptor::class.java.name
            // Only the client's application interceptors are checked, so a VaarHeaderInterceptor
            // added as a network interceptor still fails. The error message lists the class names
            // that were found. Calling setHttpClient directly skips this check.
            return if (interceptors.filterIsInstance(VaarHeaderInterceptor::class.java).isEmpty()) {
                val error = "Provided client didn't contain $headerClassname interceptor, contained interceptors: ${client.interceptors.joinToString { it.javaClass.name }}"
                throw IllegalStateException(error)
            } else {
                setHttpClient(client)
            }
        }

        abstract fun setBaseUrl(baseUrl: String): Builder
        abstract fun setContext(context: Context): Builder
        abstract fun build(): HttpClientConfig
    }
}
