/*
 * Serializes ProductLicense subtypes with Gson as an object holding a "licenseType" tag (ALPHA,
 * GOOGLE or ICE) followed by a "license" field whose value comes from that subtype's own adapter,
 * and reads the same shape back by choosing the adapter from the tag. createTypeAdapter returns
 * this adapter, and each per-type adapter is built lazily on its first use.
 */
package com.avast.android.antitrack.core

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

abstract class ProductLicense : Parcelable {

    companion object {
        fun createTypeAdapter(gson: Gson): TypeAdapter<ProductLicense> = LicenseTypeAdapter(gson)

        private class LicenseTypeAdapter(private val gson: Gson) : TypeAdapter<ProductLicense>() {
            private val stringAdapter = gson.getAdapter(String::class.java)
            private val alphaAdapter by lazy { LicenseFactory2.typeAdapter(gson) }
            private val googleAdapter by lazy { GoogleLicense.createAdapter(gson) }
            private val iceAdapter by lazy { JsonModel.createAdapter(gson) }

            // Writes the tag field and then only the "license" name, so the next adapter write
            // supplies that field's value.
            private fun writeLicenseType(out: JsonWriter, type: String) {
                out.name("licenseType")
                stringAdapter.write(out, type)
                out.name("license")
            }

            override fun write(out: JsonWriter?, value: ProductLicense?) {
                if(value == null || out == null) {
                    out?.nullValue()
                    return
                }
                out.beginObject()
                @Suppress("IntroduceWhenSubject")
                when(value) {
                    is LicenseFactory2 -> {
                        writeLicenseType(out, "ALPHA")
                        alphaAdapter.write(out, value)
                    }
                    is GoogleLicense -> {
                        writeLicenseType(out, "GOOGLE")
                        googleAdapter.write(out, value)
                    }
                    is JsonModel -> {
                        writeLicenseType(out, "ICE")
                        iceAdapter.write(out, value)
                    }
                    else -> LicenseLog.logger.logDebug("Unable to serialize unknown class: ${value.javaClass.canonicalName}")
                }
                out.endObject()
            }

            override fun read(input: JsonReader?): ProductLicense? {
                if(input == null) {
                    return null
                }
                if (input.peek() == JsonToken.NULL) {
                    input.nextNull()
                    return null
                }
                input.beginObject()
                if (input.hasNext()) {
                    val licenseType = input.nextName()
                    // Fields must come in write order: a first name other than "licenseType", a
                    // null type, or no "license" name next makes read return null.
                    if (licenseType != "licenseType") return null
                    if (input.peek() == JsonToken.NULL) return null
                    val type = stringAdapter.read(input)
                    if (!input.hasNext() || input.nextName() != "license" || !input.hasNext()) return null
                    @Suppress("IntroduceWhenSubject")
                    val license = when(type) {
                        "ALPHA" -> alphaAdapter.read(input)
                        "GOOGLE" -> googleAdapter.read(input)
                        "ICE" -> iceAdapter.read(input)
                        else -> {
                            LicenseLog.logger.logSevere("Unknown serialized licenseType: $type, value skipped")
                            // Skipping the unread value lets endObject close this object so
                            // parsing can continue.
                            input.skipValue()
                            null
                        }
                    }
                    input.endObject()
                    return license
                }
                // An empty object, as written for unknown subtypes, reads as null.
                input.endObject()
                return null
            }
        }
    }
}
