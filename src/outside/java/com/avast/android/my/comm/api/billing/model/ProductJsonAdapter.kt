/*
 * Converts Product values to and from JSON objects with six required fields. Construction fetches
 * one String adapter and one List<String> adapter from the Moshi instance, and together they cover
 * every field. fromJson matches names against options, stores values in nullable locals and skips
 * unknown names. It builds the Product once the object is closed. A field that is null or never
 * seen raises JsonDataException. toJson writes the six names in declaration order.
 */
package com.avast.android.my.comm.api.billing.model

import com.avast.android.antitrack.core.JsonAdapter
import com.avast.android.antitrack.core.JsonDataException
import com.avast.android.antitrack.core.JsonReader
import com.avast.android.antitrack.core.JsonWriter
import com.avast.android.antitrack.core.Moshi
import com.avast.android.antitrack.core.Types

public class ProductJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Product>() {
  /**
   * Indices 0 to 5 here map to the when branches in fromJson, so adding or reordering a name needs
   * a matching change to the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "localizationKey",
      "validity", "editions", "familyCodes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * The adapter is requested for a parameterized List<String> type because List::class.java alone
   * would lose the element type. editions and familyCodes both use it.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "editions")

  override fun fromJson(reader: JsonReader): Product {
    var id: String? = null
    var name: String? = null
    var localizationKey: String? = null
    var validity: String? = null
    var editions: List<String>? = null
    var familyCodes: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'id' was null at ${reader.path}")
        1 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'name' was null at ${reader.path}")
        2 -> localizationKey = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'localizationKey' was null at ${reader.path}")
        3 -> validity = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'validity' was null at ${reader.path}")
        // Only a null result is rejected. The list contents are whatever listOfStringAdapter
        // returns.
        4 -> editions = listOfStringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'editions' was null at ${reader.path}")
        5 -> familyCodes = listOfStringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'familyCodes' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing fields are checked in argument order, so an object holding only id reports name as
    // the missing property.
    return Product(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        name = name ?: throw JsonDataException(
            "Required property 'name' missing at ${reader.path}"),
        localizationKey = localizationKey ?: throw JsonDataException(
            "Required property 'localizationKey' missing at ${reader.path}"),
        validity = validity ?: throw JsonDataException(
            "Required property 'validity' missing at ${reader.path}"),
        editions = editions ?: throw JsonDataException(
            "Required property 'editions' missing at ${reader.path}"),
        familyCodes = familyCodes ?: throw JsonDataException(
            "Required property 'familyCodes' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: Product?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("localizationKey")
    stringAdapter.toJson(writer, value.localizationKey)
    writer.name("validity")
    stringAdapter.toJson(writer, value.validity)
    writer.name("editions")
    // Both list fields go through the same list adapter, mirroring the read side.
    listOfStringAdapter.toJson(writer, value.editions)
    writer.name("familyCodes")
    listOfStringAdapter.toJson(writer, value.familyCodes)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("Product").append(')')
  }
}
