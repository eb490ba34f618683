// Stand-in base for the app's servers (telemetry, consents, remote config), which can't be had
// here: a small HTTP server on loopback that decodes each request and answers from a queue of
// planned answers, or as the server computes.
package com.avast.android.antitrack.core

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** An answer: HTTP status, headers and body. */
class Answer(val code: Int = 200, val headers: Map<String, String> = emptyMap(), val body: String = "")

/**
 * Serves POSTs on 127.0.0.1 (a free port): decode(exchange, body) turns each request into a T
 * (null: malformed, answered 400); a decoded one is kept in received and answered with the next
 * planned answer, or with answer(request) when none is planned.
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

    /** The answer to a decoded request; defaultAnswer unless the server computes one. */
    protected open fun answer(request: T): Answer = defaultAnswer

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
        val answer = if (value == null) Answer(400) else planned.poll() ?: answer(value)
        answer.headers.forEach { (name, headerValue) -> exchange.responseHeaders.add(name, headerValue) }
        val body = answer.body.toByteArray()
        exchange.sendResponseHeaders(answer.code, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.write(body)
        if (value != null) received.add(value)
    }
}
