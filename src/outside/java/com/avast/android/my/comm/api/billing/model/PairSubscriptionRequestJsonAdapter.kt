/*
 * Converts PairSubscriptionRequest values to and from a JSON object that holds one walletKey
 * string. fromJson ignores any other names and rejects a null walletKey as soon as it is read. A
 * missing walletKey is rejected once the object ends. toJson writes only walletKey.
 */
package com.avast.android.my.comm.api.billing.model

import com.avast.android.antitrack.core.JsonAdapter
import com.avast.android.antitrack.core.JsonDataException
import com.avast.android.antitrack.core.JsonReader
import com.avast.android.antitrack.core.JsonWriter
import com.avast.android.antitrack.core.Moshi

public class PairSubscriptionRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PairSubscriptionRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("walletKey")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "walletKey")

  override fun fromJson(reader: JsonReader): PairSubscriptionRequest {
    var walletKey: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated walletKey keeps the last value read, but any null occurrence throws here.
        0 -> walletKey = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'walletKey' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This runs after endObject, so an object without walletKey, such as {}, fails here with the
    // reader path.
    return PairSubscriptionRequest(
        walletKey = walletKey ?: throw JsonDataException(
            "Required property 'walletKey' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: PairSubscriptionRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("walletKey")
    stringAdapter.toJson(writer, value.walletKey)
    writer.endObject()
  }

  override fun toString(): String = buildString(50) {
    append("GeneratedJsonAdapter(").append("PairSubscriptionRequest").append(')')
  }
}
