// Stand-in for the feedback backend (metadata server and plain-data server): a small HTTP server on
// loopback. The metadata call (POST /V1/MD, a Wire SbRequest for plugin 23 with the "mobileSupport"
// BugsBunny payload) gets a SEND resolution naming this server's IP and a new ticket; the data call
// (POST /V1/PD/<ticket hex>) is taken once per ticket and answered 200. Point the app at it with
// AppSettings.setFeedbackServer(url).
package com.avast.sb

import com.avast.sb.plugins.bugsbunny.BugsBunny
import com.avast.sb.proto.SbPlainDataResolution
import com.avast.sb.proto.SbRequest
import com.avast.sb.proto.SbResponse
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import okio.ByteString.Companion.toByteString
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class FeedbackServer : Closeable {

    /** One feedback upload: the Host header it came with and the entry's bytes. */
    class Upload(val host: String?, val body: ByteArray)

    val uploads = CopyOnWriteArrayList<Upload>()

    private val address = InetAddress.getLoopbackAddress()
    private val tickets = ConcurrentHashMap.newKeySet<String>()
    private val random = SecureRandom()
    private val server = HttpServer.create(InetSocketAddress(address, 0), 0)

    /** Where the app sends its calls: "http://<loopback IP>:<port>". */
    val url: String get() = "http://${address.hostAddress}:${server.address.port}"

    init {
        server.createContext("/V1/MD") { exchange -> try { metadata(exchange) } finally { exchange.close() } }
        server.createContext("/V1/PD/") { exchange -> try { plainData(exchange) } finally { exchange.close() } }
        server.start()
    }

    private fun metadata(exchange: HttpExchange) {
        val request = SbRequest.ADAPTER.decode(exchange.requestBody.readBytes())
        val payload = request.payload?.let { BugsBunny.ADAPTER.decode(it) }
        if (exchange.requestMethod != "POST" || request.plugin != 23 || payload?.name != "mobileSupport") {
            exchange.sendResponseHeaders(400, -1)
            return
        }
        val ticket = ByteArray(16).also { random.nextBytes(it) }
        tickets.add(ticket.joinToString("") { "%02x".format(it) })
        val resolution = SbPlainDataResolution.Builder()
            .type(SbPlainDataResolution.ResolutionType.SEND)
            .server(address.address.toByteString())
            .ticket(ticket.toByteString())
            .build()
        val body = SbResponse.Builder().plain_data_resolution(resolution).build().encode()
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.write(body)
    }

    private fun plainData(exchange: HttpExchange) {
        val ticket = exchange.requestURI.path.removePrefix("/V1/PD/")
        if (exchange.requestMethod != "POST" || !tickets.remove(ticket)) {
            exchange.sendResponseHeaders(404, -1)
            return
        }
        uploads.add(Upload(exchange.requestHeaders.getFirst("Host"), exchange.requestBody.readBytes()))
        exchange.sendResponseHeaders(200, -1)
    }

    override fun close() {
        server.stop(0)
    }
}
