/*
 * Supplies the Gson adapter for GoogleLicense values, which carries no data in either direction.
 */
package com.avast.android.antitrack.core

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * GOOGLE product license. No field of it is known and nothing creates one: it is written as an
 * empty object and read back as null.
 */
abstract class GoogleLicense : ProductLicense() {

    companion object {
        fun createAdapter(gson: Gson): TypeAdapter<GoogleLicense> = object : TypeAdapter<GoogleLicense>() {
            override fun write(out: JsonWriter, value: GoogleLicense?) {
                if (value == null) {
                    // A null license is written as JSON null rather than as an empty object.
                    out.nullValue()
                    return
                }
                out.beginObject()
                out.endObject()
            }

            override fun read(input: JsonReader): GoogleLicense? {
                // skipValue consumes the whole value, nested parts included, so the reader stays
                // positioned at the next field of the enclosing JSON.
                input.skipValue()
                return null
            }
        }
    }
}
