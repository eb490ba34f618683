// Stand-in for the Shepherd2 remote-config server, which can't be had here: a loopback server that
// decodes each POSTed ProtoRequest (400 when it can't, or without a profile id) and answers with
// the config kept for the request's SDK in shepherd2-configs.json (beside this source tree): its
// values as the JSON body; its name, version, id and TTL in the headers, with each A/B test's
// variant picked by the profile id and the segments the request falls in (EULA state, API level).
// The app finds it through the setting "antitrack.shepherd.url" (a system property, see
// AntiTrackApplication).
package com.avast.android.antitrack.core

import com.avast.android.antitrack.core.ProtoRequest.Field
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange

/** Unless told otherwise, it answers 404 to a request whose SDK has no config. */
class ConfigServer : LoopbackServer<ProtoRequest>(Answer(404)) {

    private val configs = javaClass.getResourceAsStream("/shepherd2-configs.json")!!.reader().use {
        JsonParser.parseReader(it).asJsonObject.getAsJsonArray("configs").map { it.asJsonObject }
    }

    override fun decode(exchange: HttpExchange, body: ByteArray): ProtoRequest? =
        ProtoRequest.ADAPTER.decode(body).takeIf { Field.PROFILE_ID in it.values }

    override fun answer(request: ProtoRequest): Answer {
        val sdks = request.values[Field.SDK].orEmpty()
        val config = configs.firstOrNull { it["sdk"].asString in sdks } ?: return super.answer(request)
        val profileId = request.values.getValue(Field.PROFILE_ID).single().toString()
        val abTests = config.getAsJsonObject("abTests").entrySet().joinToString(",") { (test, variants) ->
            "$test:${variants.asJsonArray[Math.floorMod(profileId.hashCode(), variants.asJsonArray.size())].asString}"
        }
        val eulaAccepted = request.values[Field.EULA_ACCEPTED]?.single() == true
        val segments = listOf(if (eulaAccepted) "eula-accepted" else "eula-pending", "api-${request.values[Field.API_LEVEL]?.single()}")
        val headers = mapOf(
            "TTL" to config["ttl"].asString, "TTL-Spread" to config["ttlSpread"].asString,
            "Config-Name" to config["name"].asString, "Config-Version" to config["version"].asString,
            "Config-Id" to config["id"].asString, "AB-Tests" to abTests, "Segments" to segments.joinToString(",")
        )
        return Answer(200, headers, config["values"].toString())
    }
}
