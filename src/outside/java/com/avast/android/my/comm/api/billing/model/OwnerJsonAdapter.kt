/*
 * Converts Owner values to and from JSON objects. fromJson matches names against options, fills
 * nullable locals and skips unknown names together with their values. After the object ends it
 * builds the Owner. It throws JsonDataException only for type, the one required field, when that
 * field is null or missing. toJson writes name, type and partnerId in that order.
 */
package com.avast.android.my.comm.api.billing.model

import com.avast.android.antitrack.core.JsonAdapter
import com.avast.android.antitrack.core.JsonDataException
import com.avast.android.antitrack.core.JsonReader
import com.avast.android.antitrack.core.JsonWriter
import com.avast.android.antitrack.core.Moshi

public class OwnerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Owner>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "type", "partnerId")

  /**
   * One nullable String adapter serves both name and partnerId.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  override fun fromJson(reader: JsonReader): Owner {
    var name: String? = null
    var type: String? = null
    var partnerId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null or an absent name leaves name null, and partnerId is handled the same
        // way.
        0 -> name = nullableStringAdapter.fromJson(reader)
        // A JSON null for type is rejected here, before the missing-property check after the loop.
        1 -> type = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'type' was null at ${reader.path}")
        2 -> partnerId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the object has no type name at all, for example {"name":"x"}, construction fails here
    // with the reader path.
    return Owner(
        name = name,
        type = type ?: throw JsonDataException(
            "Required property 'type' missing at ${reader.path}"),
        partnerId = partnerId
    )
  }

  override fun toJson(writer: JsonWriter, value: Owner?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("partnerId")
    nullableStringAdapter.toJson(writer, value.partnerId)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("Owner").append(')')
  }
}
