// Stand-in for the interception engine (the in-house local VPN with TLS interception that
// AntiTrackManager drives; not available): a loopback HTTP proxy (plain HTTP, 127.0.0.1, ephemeral
// port). Each request's headers go through the HeaderInterceptor, each request and response body
// chunk through the InterceptorBase, then the request is forwarded to the origin server. One
// request per connection, one thread per connection.
package com.avast.android.antitrack.core

import android.util.Base64
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URI
import java.nio.ByteBuffer
import java.util.concurrent.ArrayBlockingQueue
import kotlin.concurrent.thread

class InterceptionEngine(
    private val headerInterceptor: HeaderInterceptor,
    private val interceptor: InterceptorBase
) {
    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())

    /** The loopback port the proxy listens on. */
    val port: Int get() = server.localPort

    val isAlive: Boolean get() = !server.isClosed

    fun start(): InterceptionEngine {
        thread(isDaemon = true, name = "interception-engine") {
            while (!server.isClosed) {
                val client = try { server.accept() } catch (e: Exception) { break }
                // A failed exchange (origin unreachable, malformed request) only drops that connection.
                thread(isDaemon = true) { client.use { runCatching { handle(it) } } }
            }
        }
        return this
    }

    fun stop() {
        server.close()
    }

    private fun handle(client: Socket) {
        val fromClient = client.getInputStream().buffered()
        val (method, target) = readLine(fromClient)?.split(" ") ?: return
        val uri = URI(target)
        var request = RequestHeader(uri, readHeaders(fromClient))
        if (headerInterceptor.shouldHandleRequest(HttpRequest(method, uri))) {
            val result = ArrayBlockingQueue<RequestHeader>(1)
            headerInterceptor.injectRequestHeaders(request) { result.put(it) }
            request = result.take()
        }

        Socket(uri.host, if (uri.port == -1) 80 else uri.port).use { origin ->
            val toOrigin = origin.getOutputStream()
            val path = uri.rawPath.ifEmpty { "/" } + (uri.rawQuery?.let { "?$it" } ?: "")
            writeHead(toOrigin, "$method $path HTTP/1.0", request.headers())
            val requestChain = RequestChain { write(toOrigin, it) }
            relay(fromClient, request.headers(), 0L) { buffer, size -> interceptor.onRequest(requestChain, buffer, size) }
            toOrigin.flush()

            val fromOrigin = origin.getInputStream().buffered()
            val statusLine = readLine(fromOrigin) ?: return
            val responseHeaders = readHeaders(fromOrigin)
            val toClient = client.getOutputStream()
            writeHead(toClient, statusLine, responseHeaders)
            val responseChain = ResponseChain(Response(uri.toString(), responseHeaders)) { write(toClient, it) }
            relay(fromOrigin, responseHeaders, Long.MAX_VALUE) { buffer, size -> interceptor.onResponse(responseChain, buffer, size) }
            toClient.flush()
        }
        interceptor.onRequestFinished(Request(uri.toString()))
    }

    private fun readLine(input: InputStream): String? {
        val line = StringBuilder()
        while (true) {
            val c = input.read()
            if (c == -1) return if (line.isEmpty()) null else line.toString()
            if (c == '\n'.code) return line.toString().trimEnd('\r')
            line.append(c.toChar())
        }
    }

    private fun readHeaders(input: InputStream): Map<String, List<String>> {
        val headers = LinkedHashMap<String, MutableList<String>>()
        while (true) {
            val line = readLine(input)
            if (line.isNullOrEmpty()) return headers
            val name = line.substringBefore(':').trim()
            headers.getOrPut(name) { mutableListOf() }.add(line.substringAfter(':').trim())
        }
    }

    /** Writes the first line and the headers; every connection is closed after one exchange. */
    private fun writeHead(out: OutputStream, firstLine: String, headers: Map<String, List<String>>) {
        val head = StringBuilder("$firstLine\r\n")
        headers.filterKeys { !it.equals("Connection", true) && !it.equals("Proxy-Connection", true) }
            .forEach { (name, values) -> values.forEach { head.append("$name: $it\r\n") } }
        head.append("Connection: close\r\n\r\n")
        out.write(head.toString().toByteArray(Charsets.ISO_8859_1))
    }

    /** Hands the body (Content-Length bytes, else [otherwise] or up to the end of the stream) over in chunks. */
    private fun relay(input: InputStream, headers: Map<String, List<String>>, otherwise: Long, onChunk: (ByteBuffer, Int) -> Unit) {
        var left = headers.entries.firstOrNull { it.key.equals("Content-Length", true) }?.value?.firstOrNull()?.toLong() ?: otherwise
        val chunk = ByteArray(8192)
        while (left > 0) {
            val read = input.read(chunk, 0, minOf(chunk.size.toLong(), left).toInt())
            if (read == -1) return
            left -= read
            onChunk(ByteBuffer.wrap(chunk.copyOf(read)), read)
        }
    }

    private fun write(out: OutputStream, buffer: ByteBuffer) {
        val bytes = ByteArray(buffer.remaining())
        buffer.duplicate().get(bytes)
        out.write(bytes)
    }

    companion object {
        /** The engine's CA certificate (DER), the one the user installs for TLS interception. */
        val caCertificate: ByteArray = Base64.decode(
            "MIIBuDCCAV+gAwIBAgIUEtRnmK9h5LTLaSAsr0Yo44skQmAwCgYIKoZIzj0EAwIwKjEoMCYGA1UEAwwfSW50ZXJjZXB0aW9uIGVu" +
                "Z2luZSBzdGFuZC1pbiBDQTAeFw0yNjEyMTYwMjUyMTRaFw00NjEyMTEwMjUyMTRaMCoxKDAmBgNVBAMMH0ludGVyY2VwdGlvbiBl" +
                "bmdpbmUgc3RhbmQtaW4gQ0EwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAAS6oHCA3IJu7HVCqFpBUiWqeZUaGMJGNz6RzO5+PCkc" +
                "MW3ait8+R81F28T/6I1CvKXZoG/6LbuR0+ULMixXl/HTo2MwYTAdBgNVHQ4EFgQUgua5UeE+yxXRuoKRu4B0hNE5WB8wHwYDVR0j" +
                "BBgwFoAUgua5UeE+yxXRuoKRu4B0hNE5WB8wDwYDVR0TAQH/BAUwAwEB/zAOBgNVHQ8BAf8EBAMCAQYwCgYIKoZIzj0EAwIDRwAw" +
                "RAIgH2ZlcEgeXoTYmUcjmagcOrOCNT0bJ3b33UgQa2WU/tcCICqtbDXJ10XHDljK8namgDbveMZA3RydaYlgqKypLN3H",
            Base64.DEFAULT
        )
    }
}
