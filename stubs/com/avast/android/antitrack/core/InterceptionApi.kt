// Stand-in for the interception engine's API (the in-house local VPN with TLS interception is not
// available): the request/response hooks the app's interceptors implement.
package com.avast.android.antitrack.core

import java.net.URI
import java.nio.ByteBuffer

/** A request line and its headers, as the engine hands them to a HeaderInterceptor. */
class RequestHeader(private val uri: URI, private val headers: Map<String, List<String>>) {
    fun uri(): URI = uri
    fun headers(): Map<String, List<String>> = headers
    fun header(name: String): String? = headers[name]?.firstOrNull()
    fun newBuilder() = Builder(uri, headers)

    class Builder(private val uri: URI, headers: Map<String, List<String>>) {
        private val headers = LinkedHashMap(headers.mapValues { it.value.toMutableList() })
        fun setHeader(name: String, value: String) { headers[name] = mutableListOf(value) }
        fun addHeader(name: String, value: String) { headers.getOrPut(name) { mutableListOf() }.add(value) }
        fun build() = RequestHeader(uri, headers)
    }
}

fun interface HeaderCallback {
    fun onResult(request: RequestHeader)
}

class HttpRequest(val method: String, val uri: URI)

/** Rewrites the headers of requests it handles and hands the result to the callback. */
abstract class HeaderInterceptor {
    abstract fun injectRequestHeaders(header: RequestHeader, callback: HeaderCallback)
    abstract fun shouldHandleRequest(request: HttpRequest): Boolean
}

class Request(private val url: String) {
    fun url(): String = url
}

class Response(private val url: String, private val headers: Map<String, List<String>>) {
    fun url(): String = url
    fun headers(name: String): List<String>? = headers[name]
}

/** Passes a request's body chunk on towards the server. */
class RequestChain(private val sink: (ByteBuffer) -> Unit) {
    fun process(buffer: ByteBuffer) = sink(buffer)
}

/** A response's metadata and the way its body chunks go on towards the client. */
class ResponseChain(private val response: Response, private val sink: (ByteBuffer) -> Unit) {
    fun response(): Response = response
    fun process(buffer: ByteBuffer) = sink(buffer)
}

/** Sees every body chunk of requests and responses, and the end of each request. */
abstract class InterceptorBase {
    abstract fun onRequest(request: RequestChain, buffer: ByteBuffer, bufferSize: Int)
    abstract fun onResponse(chain: ResponseChain, buffer: ByteBuffer, bufferSize: Int)
    open fun onRequestFinished(request: Request) {}
}
