/*
 * Collects an OkHttpClient, a base URL and a Context through chained setters, then packs them into
 * a private immutable data class that implements HttpClientConfig.
 */
package com.avast.android.antitrack.core

import android.content.Context
import okhttp3.OkHttpClient

object OkHttpClientBuilders {

    private data class ClientConfig(
        override val httpClient: OkHttpClient,
        override val baseUrl: String,
        override val context: Context
    ) : HttpClientConfig()

    /**
     * build() throws IllegalStateException when a value was not set.
     */
    class ClientBuilder : HttpClientConfig.Builder() {
        private var httpClient: OkHttpClient? = null
        private var baseUrl: String? = null
        private var context: Context? = null

        /**
         * Each setter stores its value and returns the same builder through apply; calling a
         * setter twice keeps the last value.
         */
        override fun setHttpClient(httpClient: OkHttpClient): HttpClientConfig.Builder = apply { this.httpClient = httpClient }

        override fun setBaseUrl(baseUrl: String): HttpClientConfig.Builder = apply { this.baseUrl = baseUrl }

        override fun setContext(context: Context): HttpClientConfig.Builder = apply { this.context = context }

        /**
         * The values are checked in the order httpClient, baseUrl, context, so when several are
         * unset the message names the first of them, for example "Missing httpClient".
         */
        override fun build(): HttpClientConfig = ClientConfig(
            checkNotNull(httpClient) { "Missing httpClient" },
            checkNotNull(baseUrl) { "Missing baseUrl" },
            checkNotNull(context) { "Missing context" }
        )
    }
}
