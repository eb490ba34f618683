/*
 * Sends the consent config through a Retrofit service built for each call and reduces the outcome
 * to a status string. An HTTP success also needs Vaar-Status 0 in the raw response to count as
 * "Success". Other statuses are logged by name. HTTP failures are mapped by code, and any
 * exception during the call is logged and becomes "Unhandled error".
 */
package com.avast.android.antitrack.core

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class ConsentsSender {

    /**
     * execute() blocks the calling thread until the response arrives. The service is rebuilt from
     * config.httpClient and config.baseUrl each time.
     */
    fun sendConsents(config: HttpClientConfig, consentsConfig: Config): String {
        val service = createService(config.httpClient, config.baseUrl)

        return try {
            val consentsResponse = ConsentsApi.sendConsents(service, config.context, consentsConfig).execute()
            Logger.instance.v("Response :$consentsResponse")
            if (consentsResponse.isSuccessful) {
                val rawResponse = consentsResponse.raw()
                // An HTTP 2xx alone isn't enough: any Vaar-Status other than 0 is treated as a
                // client error that should stop retries.
                if (VaarUtils.hasStatus(rawResponse, 0)) {
                    "Success"
                } else {
                    Logger.instance.e("Vaar-Status in response: ${VaarUtils.getStatus(rawResponse).describeVaarStatus()}")
                    "VAAR client error, abort sending attempts"
                }
            } else {
                // 4xx gives "Client error" and 5xx gives "Server error". 666 logs an invalid
                // Vaar-Status. Every other code, 3xx for example, also falls to "Client error".
                when (consentsResponse.code()) {
                    in 400..499 -> "Client error"
                    in 500..599 -> "Server error"
                    666 -> {
                        Logger.instance.w( "Invalid Vaar-Status")
                        "Client error"
                    }
                    else -> "Client error"
                }

            }


        } catch (e: Exception) {
            Logger.instance.w(e, "Sending of user consents failed: ${e.message}")
            "Unhandled error"
        }
    }

    private companion object {

        /**
         * Request and response bodies are converted with the shared Gson from AvastLib.defaults.
         */
        private fun createService(okHttpClient: OkHttpClient, baseUrl: String): ConsentsApi {
            val gson = AvastLib.defaults
            return Retrofit.Builder().apply {
                baseUrl(baseUrl)
                addConverterFactory(GsonConverterFactory.create(gson))
                client(okHttpClient)
            }.build().create(ConsentsApi::class.java)
        }

        /**
         * Maps a Vaar-Status code to its name.
         */
        private fun Int?.describeVaarStatus() = when (this) {
            1 -> "UNKNOWN_APPLICATION"
            2 -> "NONEXISTENT_IDENTIFIER"
            3 -> "UNFEASIBLE_OPERATION"
            4 -> "AUTHENTICATION"
            else -> "Unknown Vaar-Status: $this"
        }
    }
}
