// Stand-in for the telemetry (burger) server, which can't be had here: a loopback server that
// decodes each POSTed protobuf Record and answers 200 unless told otherwise. The app finds it
// through the setting "antitrack.telemetry.url" (a system property, see BurgerSetup).
package com.avast.android.antitrack.core

import com.avast.analytics.sender.proto.Record
import com.sun.net.httpserver.HttpExchange

class TelemetryServer : LoopbackServer<Record>(Answer(200)) {

    override fun decode(exchange: HttpExchange, body: ByteArray): Record? =
        Record.ADAPTER.decode(body).takeIf { it.proto_version == 18 && it.event.isNotEmpty() }
}
