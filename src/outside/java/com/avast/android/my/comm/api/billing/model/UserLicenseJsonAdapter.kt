/*
 * Converts UserLicense values to and from JSON objects with seventeen named properties. At
 * construction the given Moshi supplies one delegate adapter per property type, and both
 * directions share these fields. fromJson reads the object once. It matches each name to its index
 * in the options table, keeps the values in local variables, then builds UserLicense, throwing
 * JsonDataException when a required property is missing or explicitly null. toJson writes all
 * seventeen names in one fixed order and passes the four optional values to their nullable
 * adapters.
 */
package com.avast.android.my.comm.api.billing.model

import com.avast.android.antitrack.core.Moshi

/**
 * JSON adapter for [UserLicense].
 */
public class UserLicenseJsonAdapter(
  moshi: Moshi,
) : com.avast.android.antitrack.core.JsonAdapter<UserLicense>() {
  /**
   * The order of these names is what fromJson relies on: selectName returns the position of the
   * matching name, so "id" is 0 and "order" is 16. Inserting or reordering a name here without
   * renumbering the when branches would send values into the wrong variables.
   */
  private val options: com.avast.android.antitrack.core.JsonReader.Options =
      com.avast.android.antitrack.core.JsonReader.Options.of("id", "walletKeys", "mode",
      "created", "expires", "product", "billing", "licenseUsage", "shareable", "inherited",
      "inheritedFrom", "subscriptionId", "schemaId", "features", "correlationIds", "resources",
      "order")

  /**
   * One instance serves id, mode, subscriptionId and schemaId; the name argument is simply the
   * first property that uses it.
   */
  private val stringAdapter: com.avast.android.antitrack.core.JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * newParameterizedType builds the full List<String> type, so the lookup resolves an adapter for
   * string elements rather than a raw List.
   */
  private val listOfStringAdapter: com.avast.android.antitrack.core.JsonAdapter<List<String>> =
      moshi.adapter(com.avast.android.antitrack.core.Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "walletKeys")

  /**
   * javaPrimitiveType asks for the primitive long type; this adapter serves both created and
   * expires.
   */
  private val longAdapter: com.avast.android.antitrack.core.JsonAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "created")

  private val productAdapter: com.avast.android.antitrack.core.JsonAdapter<Product> =
      moshi.adapter(Product::class.java, emptySet(), "product")

  /**
   * Its result is stored without a null check, so a JSON null and an absent "billing" key both
   * leave billing null.
   */
  private val nullableBillingAdapter: com.avast.android.antitrack.core.JsonAdapter<Billing?> =
      moshi.adapter(Billing::class.java, emptySet(), "billing")

  private val nullableLicenseUsageAdapter: com.avast.android.antitrack.core.JsonAdapter<LicenseUsage?> =
      moshi.adapter(LicenseUsage::class.java, emptySet(), "licenseUsage")

  /**
   * Serves both shareable and inherited.
   */
  private val booleanAdapter: com.avast.android.antitrack.core.JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "shareable")

  /**
   * Same String type as stringAdapter but declared nullable; only inheritedFrom uses it, because
   * only that string may be null.
   */
  private val nullableStringAdapter: com.avast.android.antitrack.core.JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "inheritedFrom")

  /**
   * features, correlationIds and resources are read as sets, each through an adapter looked up for
   * its own parameterized Set type.
   */
  private val setOfFeatureAdapter: com.avast.android.antitrack.core.JsonAdapter<Set<Feature>> =
      moshi.adapter(com.avast.android.antitrack.core.Types.newParameterizedType(Set::class.java,
      Feature::class.java), emptySet(), "features")

  private val setOfStringAdapter: com.avast.android.antitrack.core.JsonAdapter<Set<String>> =
      moshi.adapter(com.avast.android.antitrack.core.Types.newParameterizedType(Set::class.java,
      String::class.java), emptySet(), "correlationIds")

  private val setOfResourceAdapter: com.avast.android.antitrack.core.JsonAdapter<Set<Resource>> =
      moshi.adapter(com.avast.android.antitrack.core.Types.newParameterizedType(Set::class.java,
      Resource::class.java), emptySet(), "resources")

  private val nullableOrderAdapter: com.avast.android.antitrack.core.JsonAdapter<Order?> =
      moshi.adapter(Order::class.java, emptySet(), "order")

  /**
   * Every local starts as null, so null after the loop means the key never appeared. A key that
   * appears twice keeps its last value, because each branch just overwrites the variable.
   */
  public override fun fromJson(reader: com.avast.android.antitrack.core.JsonReader): UserLicense {
    reader.beginObject()
    var id: String? = null
    var walletKeys: List<String>? = null
    var mode: String? = null
    var created: Long? = null
    var expires: Long? = null
    var product: Product? = null
    var billing: Billing? = null
    var licenseUsage: LicenseUsage? = null
    var shareable: Boolean? = null
    var inherited: Boolean? = null
    var inheritedFrom: String? = null
    var subscriptionId: String? = null
    var schemaId: String? = null
    var features: Set<Feature>? = null
    var correlationIds: Set<String>? = null
    var resources: Set<Resource>? = null
    var order: Order? = null
    while (reader.hasNext()) {
      // selectName gives the index of the name in options, or -1 for a name that is not listed.
      when (reader.selectName(options)) {
        // Required properties fail here as soon as their value is JSON null, so {"id":null} throws
        // before the rest of the object is read, and the message carries the reader path.
        0 -> id = stringAdapter.fromJson(reader)
            ?: throw com.avast.android.antitrack.core.JsonDataException("Non-null value 'id' was null at ${reader.path}")
        1 -> walletKeys = listOfStringAdapter.fromJson(reader)
            ?: throw com.avast.android.antitrack.core.JsonDataException("Non-null value 'walletKeys' was null at ${reader.path}")
        2 -> mode = stringAdapter.fromJson(reader)
            ?: throw com.avast.android.antitrack.core.JsonDataException("Non-null value 'mode' was null at ${reader.path}")
        3 -> created = longAdapter.fromJson(reader)
            ?: throw com.avast.android.antitrack.core.JsonDataException("Non-null value 'created' was null at ${reader.path}")
        4 -> expires = longAdapter.fromJson(reader)
            ?: throw com.avast.android.antitrack.core.JsonDataException("Non-null value 'expires' was null at ${reader.path}")
        5 -> product = productAdapter.fromJson(reader)
            ?: throw com.avast.android.antitrack.core.JsonDataException("Non-null value 'product' was null at ${reader.path}")
        // The optional properties billing, licenseUsage, inheritedFrom and order keep a JSON null
        // as null.
        6 -> billing = nullableBillingAdapter.fromJson(reader)
        7 -> licenseUsage = nullableLicenseUsageAdapter.fromJson(reader)
        8 -> shareable = booleanAdapter.fromJson(reader)
            ?: throw com.avast.android.antitrack.core.JsonDataException("Non-null value 'shareable' was null at ${reader.path}")
        9 -> inherited = booleanAdapter.fromJson(reader)
            ?: throw com.avast.android.antitrack.core.JsonDataException("Non-null value 'inherited' was null at ${reader.path}")
        10 -> inheritedFrom = nullableStringAdapter.fromJson(reader)
        11 -> subscriptionId = stringAdapter.fromJson(reader)
            ?: throw com.avast.android.antitrack.core.JsonDataException("Non-null value 'subscriptionId' was null at ${reader.path}")
        12 -> schemaId = stringAdapter.fromJson(reader)
            ?: throw com.avast.android.antitrack.core.JsonDataException("Non-null value 'schemaId' was null at ${reader.path}")
        13 -> features = setOfFeatureAdapter.fromJson(reader)
            ?: throw com.avast.android.antitrack.core.JsonDataException("Non-null value 'features' was null at ${reader.path}")
        14 -> correlationIds = setOfStringAdapter.fromJson(reader)
            ?: throw com.avast.android.antitrack.core.JsonDataException("Non-null value 'correlationIds' was null at ${reader.path}")
        15 -> resources = setOfResourceAdapter.fromJson(reader)
            ?: throw com.avast.android.antitrack.core.JsonDataException("Non-null value 'resources' was null at ${reader.path}")
        16 -> order = nullableOrderAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including nested arrays or objects, so an unknown
          // key such as "extra":{"a":1} does not stop the parse.
          reader.skipValue()
        }
      }
    }
    // The closing brace is consumed before the missing-key checks, so those checks run only after
    // the entire object has been read.
    reader.endObject()
    // The missing-key checks run in argument order, so an object that lacks both id and mode
    // reports id first.
    return UserLicense(
        id = id ?: throw com.avast.android.antitrack.core.JsonDataException("Required property 'id' missing at ${reader.path}"),
        walletKeys = walletKeys ?: throw com.avast.android.antitrack.core.JsonDataException("Required property 'walletKeys' missing at ${reader.path}"),
        mode = mode ?: throw com.avast.android.antitrack.core.JsonDataException("Required property 'mode' missing at ${reader.path}"),
        created = created ?: throw com.avast.android.antitrack.core.JsonDataException("Required property 'created' missing at ${reader.path}"),
        expires = expires ?: throw com.avast.android.antitrack.core.JsonDataException("Required property 'expires' missing at ${reader.path}"),
        product = product ?: throw com.avast.android.antitrack.core.JsonDataException("Required property 'product' missing at ${reader.path}"),
        billing = billing,
        licenseUsage = licenseUsage,
        shareable = shareable ?: throw com.avast.android.antitrack.core.JsonDataException("Required property 'shareable' missing at ${reader.path}"),
        inherited = inherited ?: throw com.avast.android.antitrack.core.JsonDataException("Required property 'inherited' missing at ${reader.path}"),
        inheritedFrom = inheritedFrom,
        subscriptionId = subscriptionId ?: throw com.avast.android.antitrack.core.JsonDataException("Required property 'subscriptionId' missing at ${reader.path}"),
        schemaId = schemaId ?: throw com.avast.android.antitrack.core.JsonDataException("Required property 'schemaId' missing at ${reader.path}"),
        features = features ?: throw com.avast.android.antitrack.core.JsonDataException("Required property 'features' missing at ${reader.path}"),
        correlationIds = correlationIds ?: throw com.avast.android.antitrack.core.JsonDataException("Required property 'correlationIds' missing at ${reader.path}"),
        resources = resources ?: throw com.avast.android.antitrack.core.JsonDataException("Required property 'resources' missing at ${reader.path}"),
        order = order
    )
  }

  public override fun toJson(writer: com.avast.android.antitrack.core.JsonWriter,
      value: UserLicense?) {
    // Unlike the optional nested properties, the top-level value itself may not be null here.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, and every key is always written, so the
    // output always has seventeen names.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("walletKeys")
    listOfStringAdapter.toJson(writer, value.walletKeys)
    writer.name("mode")
    stringAdapter.toJson(writer, value.mode)
    writer.name("created")
    longAdapter.toJson(writer, value.created)
    writer.name("expires")
    longAdapter.toJson(writer, value.expires)
    writer.name("product")
    productAdapter.toJson(writer, value.product)
    writer.name("billing")
    nullableBillingAdapter.toJson(writer, value.billing)
    writer.name("licenseUsage")
    nullableLicenseUsageAdapter.toJson(writer, value.licenseUsage)
    writer.name("shareable")
    booleanAdapter.toJson(writer, value.shareable)
    writer.name("inherited")
    booleanAdapter.toJson(writer, value.inherited)
    writer.name("inheritedFrom")
    nullableStringAdapter.toJson(writer, value.inheritedFrom)
    writer.name("subscriptionId")
    stringAdapter.toJson(writer, value.subscriptionId)
    writer.name("schemaId")
    stringAdapter.toJson(writer, value.schemaId)
    writer.name("features")
    setOfFeatureAdapter.toJson(writer, value.features)
    writer.name("correlationIds")
    setOfStringAdapter.toJson(writer, value.correlationIds)
    writer.name("resources")
    setOfResourceAdapter.toJson(writer, value.resources)
    writer.name("order")
    nullableOrderAdapter.toJson(writer, value.order)
    writer.endObject()
  }

  /**
   * Returns a fixed label that names the target type and does not depend on the instance.
   */
  public override fun toString(): String = "GeneratedJsonAdapter(UserLicense)"
}
