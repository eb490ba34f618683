// Stand-in for the consents server ("my-android"), which can't be had here: a loopback server
// that takes POST /v1/command/set-application-consents with the JSON consents body and the
// Vaar-Header- identity headers, and answers 200 with "Vaar-Status: 0" unless told otherwise. The
// app finds it through the setting "antitrack.consents.url" (a system property, see
// MyAvastLibHelper.init).
package com.avast.android.antitrack.core

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange

class ConsentsServer : LoopbackServer<ConsentsServer.Request>(Answer(200, mapOf("Vaar-Status" to "0"))) {

    /** A received request: its Vaar-Header- headers (prefix dropped, names in lowercase) and its JSON body. */
    class Request(val headers: Map<String, String>, val body: JsonObject)

    override fun decode(exchange: HttpExchange, body: ByteArray): Request? {
        if (exchange.requestURI.path != "/v1/command/set-application-consents") return null
        if (exchange.requestHeaders.getFirst("Vaar-Version") != "0") return null
        val headers = exchange.requestHeaders.filterKeys { it.startsWith("Vaar-header-", ignoreCase = true) }
            .map { (name, values) -> name.substring("Vaar-Header-".length).lowercase() to values.first() }.toMap()
        return Request(headers, JsonParser.parseString(String(body)).asJsonObject)
    }
}
