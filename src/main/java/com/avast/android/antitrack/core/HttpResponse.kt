/*
 * Wraps a status code, a message, headers and an optional body behind accessor methods.
 */
package com.avast.android.antitrack.core

/** A server's answer to a Shepherd2 config request: status, message, headers and body. */
class HttpResponse<T>(
    private val code: Int,
    private val message: String,
    private val headers: Headers,
    private val body: T?
) {
    /**
     * The range is inclusive: 200 and 299 count as success, while 304 does not.
     */
    fun isSuccessful() = code in 200..299

    fun code() = code

    fun message() = message

    fun headers() = headers

    fun body() = body

    class Headers(private val headers: okhttp3.Headers) {
        /** The header's value, or defaultValue when the answer has none. */
        fun value(name: String, defaultValue: String?): String? = headers[name] ?: defaultValue
    }
}
