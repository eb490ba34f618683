// Stand-in base for the app's servers (telemetry, consents), which can't be had here: a small HTTP
// server on loopback that decodes each request and answers from a queue of planned answers.
package com.avast.android.antitrack.core

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** An answer: HTTP status and headers. */
class Answer(val code: Int = 200, val headers: Map<String, String> = emptyMap())

/**
 * Serves POSTs on 127.0.0.1 (a free port): decode(exchange, body) turns each request into a T
 * (null: malformed, answered 400); a decoded one is kept in received and answered with the next
 * planned answer, or with defaultAnswer when none is planned.
 */
abstract class LoopbackServer<T : Any>(private val defaultAnswer: Answer) {

    val received = LinkedBlockingQueue<T>()

    private val planned = LinkedBlockingQueue<Answer>()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange -> exchange.use { handle(it) } }
    }

    val url: String
        get() = "http://127.0.0.1:${server.address.port}"

    protected abstract fun decode(exchange: HttpExchange, body: ByteArray): T?

    fun start() = server.start()

    fun stop() = server.stop(0)

    /** The next requests get these answers, in order. */
    fun plan(vararg answers: Answer) = planned.addAll(answers)

    /** The next decoded request, waiting up to timeoutMs; null if none came. */
    fun take(timeoutMs: Long = 5000): T? = received.poll(timeoutMs, TimeUnit.MILLISECONDS)

    private fun handle(exchange: HttpExchange) {
        val value = if (exchange.requestMethod == "POST") {
            runCatching { decode(exchange, exchange.requestBody.readBytes()) }.getOrNull()
        } else null
        val answer = if (value == null) Answer(400) else planned.poll() ?: defaultAnswer
        answer.headers.forEach { (name, headerValue) -> exchange.responseHeaders.add(name, headerValue) }
        exchange.sendResponseHeaders(answer.code, -1)
        if (value != null) received.add(value)
    }
}
