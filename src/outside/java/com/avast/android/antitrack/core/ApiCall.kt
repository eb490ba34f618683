/*
 * Wraps a Retrofit call so every outcome reaches the caller as a successful Response holding an
 * AbstractHolder. enqueue forwards to the wrapped proxy and, on its answer, sorts the result into
 * LicenseSuccess, VaarError, LicenseConflict or NetworkError. Transport failures also go through
 * callback.onResponse, so the caller's onFailure is never invoked from here. readBodyString
 * supplies the error text for VaarError results.
 */
package com.avast.android.antitrack.core

import java.nio.charset.StandardCharsets
import okhttp3.ResponseBody
import retrofit2.Call
import com.avast.android.antitrack.core.Callback
import retrofit2.Response

internal class ApiCall<T>(proxy: Call<T>) : BaseApiCall<T>(proxy) {

    override fun enqueue(callback: Callback<AbstractHolder<T>>) {
        proxy.enqueue(
            object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // A 2xx answer with a null body still becomes a VaarError, with no status code
                    // and a fixed message in place of JSON.
                    val result: AbstractHolder<T> = if (ResponseUtils.isSuccessful(response)) {
                        val body = response.body()
                        if (body != null)
                            LicenseSuccess(body)
                        else
                            VaarError<T>(statusCode = null, jsonResponse = "Cannot parse response")
                    } else {
                        // Non-success answers are split in two: those ResponseUtils recognises
                        // carry their own status code and error body text (empty when unreadable),
                        // and the rest keep only the HTTP code and reason phrase, e.g. 409 with
                        // its message.
                        if (ResponseUtils.isVaarResponse(response)) {
                            VaarError(
                                statusCode = ResponseUtils.getVaarStatusCode(response),
                                jsonResponse = readBodyString(response) ?: ""
                            )
                        } else {
                            LicenseConflict(
                                code = response.code(),
                                message = response.message()
                            )
                        }
                    }
                    callback.onResponse(this@ApiCall, Response.success(result))
                }

                // The throwable is wrapped rather than rethrown, keeping network errors in the
                // same result stream.
                override fun onFailure(call: Call<T>, t: Throwable) {
                    callback.onResponse(this@ApiCall, Response.success(NetworkError(t)))
                }

            }
        )

    }

    /**
     * Retrofit calls run once, so a clone wraps a cloned proxy to allow another enqueue.
     */
    override fun clone() = ApiCall(proxy.clone())

    /** Reads the error body as UTF-8 text without consuming it. */
    private fun readBodyString(response: Response<*>): String?{
        var text: String? = null
        val errorBody: ResponseBody? = response.errorBody()
        if (errorBody != null) {
            val source = errorBody.source()
            if (source != null) {
                // Reads a clone of the buffered bytes, so the original buffer stays unread for any
                // later consumer; bytes not yet pulled into the buffer are not included.
                val buffer = source.buffer
                if (buffer != null) {
                    val copy = buffer.clone()
                    if (copy != null) {
                        text = copy.readString(StandardCharsets.UTF_8)
                    }
                }
            }
        }

        return text
    }
}
