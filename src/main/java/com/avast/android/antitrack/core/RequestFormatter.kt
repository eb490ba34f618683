/*
 * Turns a ProtoRequest into a one-line log string.
 */
package com.avast.android.antitrack.core

/** Describes a config request for the log: each field set, by name, with its values. */
object RequestFormatter {
    /**
     * Fields come in first-set order with lowercased names, for example ProtoRequest{product_id=5,
     * sdk=a,b}.
     */
    @JvmStatic
    fun describe(request: ProtoRequest) = request.values.entries.joinToString(prefix = "ProtoRequest{", postfix = "}") {
        "${it.key.name.lowercase()}=${it.value.joinToString(",")}"
    }
}
