/*
 * Creates a Retrofit LqsApi for an endpoint. Requests go through an intercepted HTTP client that
 * attaches headers built from the configured user agent, and ResponseConverter parses the
 * responses.
 */
package com.avast.android.antitrack.core

import retrofit.RestAdapter

class ApiServiceFactory {

    val alphaUrl: String
        get() = ApiConfigurationProvider.get().alphaUrl

    fun createLqsApi(endpoint: String?,
        configProvider: AppConfig,
        httpHeadersHelper: HttpHeadersHelper): LqsApi {

        val client = HeadersClient(
            RetrofitHttpClient(
                HttpClient.Builder().also {

                    it.addInterceptor(RequestInterceptor())
                }.build()),
            httpHeadersHelper.createHeaders(configProvider.billingSdkConfig.userAgentHttpHeader))

        // The log level is looked up by name, so a name with no matching RestAdapter.LogLevel
        // constant makes valueOf throw.
        return RestAdapter.Builder().setEndpoint(endpoint).setLogLevel(
            RestAdapter.LogLevel.valueOf(configProvider.billingSdkConfig.logLevel.name)).setClient(
            client).setConverter(ResponseConverter()).build().create(LqsApi::class.java)
    }

}
