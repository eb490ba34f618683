/*
 * Converts Order values to and from JSON objects through a streaming reader and writer. The field
 * adapters are fetched once from the Moshi instance at construction, and both directions reuse
 * them. fromJson collects each recognised field into a nullable local. It builds the Order only
 * after the object closes, and throws JsonDataException when a required field is null or absent.
 * toJson always emits all five names in a fixed order.
 */
package com.avast.android.my.comm.api.billing.model

import com.avast.android.antitrack.core.JsonAdapter
import com.avast.android.antitrack.core.JsonDataException
import com.avast.android.antitrack.core.JsonReader
import com.avast.android.antitrack.core.JsonWriter
import com.avast.android.antitrack.core.Moshi

public class OrderJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Order>() {
  /**
   * selectName returns the position of a name in this list, so the order here must match the 0 to
   * 4 branches in fromJson. Names not in the list yield -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "lineId", "businessDate",
      "owner", "saleChannel")

  /**
   * Shared by id and lineId, the two String fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "businessDate")

  private val ownerAdapter: JsonAdapter<Owner> = moshi.adapter(Owner::class.java, emptySet(),
      "owner")

  private val nullableSaleChannelAdapter: JsonAdapter<SaleChannel?> =
      moshi.adapter(SaleChannel::class.java, emptySet(), "saleChannel")

  override fun fromJson(reader: JsonReader): Order {
    // Locals start as null so that, after the loop, a field that never appeared can be told apart
    // from one that did.
    var id: String? = null
    var lineId: String? = null
    var businessDate: Long? = null
    var owner: Owner? = null
    var saleChannel: SaleChannel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required field given as JSON null fails at once, reporting the reader path where the
        // null was read.
        0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'id' was null at ${reader.path}")
        1 -> lineId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'lineId' was null at ${reader.path}")
        2 -> businessDate = longAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'businessDate' was null at ${reader.path}")
        3 -> owner = ownerAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'owner' was null at ${reader.path}")
        // saleChannel is the only optional field, so an explicit null and a missing name both
        // leave it null without error.
        4 -> saleChannel = nullableSaleChannelAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well keeps the reader positioned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated name overwrites the earlier value, so {"id":"a","id":"b"} yields id "b". Any
    // required field still null here raises the missing-property error.
    return Order(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        lineId = lineId ?: throw JsonDataException(
            "Required property 'lineId' missing at ${reader.path}"),
        businessDate = businessDate ?: throw JsonDataException(
            "Required property 'businessDate' missing at ${reader.path}"),
        owner = owner ?: throw JsonDataException(
            "Required property 'owner' missing at ${reader.path}"),
        saleChannel = saleChannel
    )
  }

  override fun toJson(writer: JsonWriter, value: Order?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("lineId")
    stringAdapter.toJson(writer, value.lineId)
    writer.name("businessDate")
    longAdapter.toJson(writer, value.businessDate)
    writer.name("owner")
    ownerAdapter.toJson(writer, value.owner)
    // This name is written even when saleChannel is null, and the nullable adapter handles the
    // value that follows.
    writer.name("saleChannel")
    nullableSaleChannelAdapter.toJson(writer, value.saleChannel)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("Order").append(')')
  }
}
