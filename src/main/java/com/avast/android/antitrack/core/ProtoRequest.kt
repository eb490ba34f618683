/*
 * Models a config request as a map from field to value lists and encodes it with a ProtoAdapter
 * written out here by hand. Values enter only through ProtoRequestBuilder.set, which keeps
 * first-set order and reduces a non-repeated field to its last value; build then freezes the
 * lists. ADAPTER writes the entries sorted by enum order, each value with its field's adapter and
 * tag, and decodes by mapping each tag back to a Field and feeding a builder. Field order is
 * therefore the wire format: moving, inserting or removing a constant renumbers every later tag.
 */
package com.avast.android.antitrack.core

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import okio.ByteString

/**
 * The Shepherd2 config request, a protobuf message: RequestBuilder fills it through
 * ProtoRequestBuilder, ConfigApi posts its encoding, and the config server reads it back with
 * ADAPTER. Each field's number is its place in Field, from 1; a repeated field is written once per
 * value.
 */
class ProtoRequest private constructor(val values: Map<Field, List<Any>>) {

    /**
     * adapter sets the wire type for every value of the field, STRING by default; repeated makes
     * set append instead of replace. A stored value must match its adapter (Int for INT32, Long
     * for INT64, Boolean for BOOL, String for STRING), or the unchecked cast in ADAPTER fails with
     * a ClassCastException at encode time.
     */
    enum class Field(val adapter: ProtoAdapter<*> = ProtoAdapter.STRING, val repeated: Boolean = false) {
        PRODUCT_ID(ProtoAdapter.INT32), FLAG(repeated = true), LICENCE_FEATURE(repeated = true),
        LICENCE_TYPE(ProtoAdapter.INT32), DEVICE_TYPE(ProtoAdapter.INT32),
        PRODUCT_DEVELOPMENT_RESEARCH_ENABLED(ProtoAdapter.INT32), SALES_ONLINE_CONTENT_ENABLED(ProtoAdapter.INT32),
        THIRD_PARTY_ANALYTICS_ENABLED(ProtoAdapter.INT32), THIRD_PARTY_OFFER_ENABLED(ProtoAdapter.INT32),
        OTHER_APPS_ACTIVE_FEATURES(repeated = true), CONNECTION_COUNT_THIRTY_DAYS(ProtoAdapter.INT64),
        SIM_OPERATOR_NAME, PROFILE_ID, INSTALLATION_GUID, GUID,
        CONNECTION_TYPE(ProtoAdapter.INT32), CONNECTION_SUBTYPE(ProtoAdapter.INT32), OS_VERSION,
        API_LEVEL(ProtoAdapter.INT32), BRAND, BUILD_ID, MANUFACTURER, MODEL, PARTNER_ID, REFERRER, UUID,
        AVG_MACHINE_ID, PACKAGE_NAME, CONFIG_TOKEN, CONFIG_REVISION(ProtoAdapter.INT32),
        CONFIG_TIMESTAMP(ProtoAdapter.INT64), SHEPHERD_ID, INSTALL_SOURCE,
        LICENSE_SUBSCRIPTION_LENGTH(ProtoAdapter.INT32), LICENSE_DAYS_LEFT(ProtoAdapter.INT32), PLATFORM,
        DAYS_SINCE_INSTALL(ProtoAdapter.INT64), INSTALL_TIME(ProtoAdapter.INT64), EULA_ACCEPTED(ProtoAdapter.BOOL),
        APPLICATION_VERSION, APPLICATION_VERSION_CODE(ProtoAdapter.INT32), SCREEN_WIDTH(ProtoAdapter.INT32),
        SCREEN_HEIGHT(ProtoAdapter.INT32), SCREEN_SIZE(ProtoAdapter.INT32, true), VPS_VERSION,
        AT_SDK_API_KEY, AV_SDK_API_KEY, AWF_SDK_API_KEY, FEED_SDK_API_KEY, HNS_SDK_API_KEY, URLI_SDK_API_KEY,
        AV_SDK_VERSION, HNS_SDK_VERSION, SL_SDK_VERSION, SDK(repeated = true), CONFIG_CHANGE(ProtoAdapter.BOOL);

        /**
         * So PRODUCT_ID goes out as tag 1, FLAG as 2 and CONFIG_CHANGE, the 56th constant, as 56;
         * protobuf field numbers can't be 0.
         */
        val tag: Int
            get() = ordinal + 1
    }

    /**
     * For a decoded request this is true only when the bytes carried tag 56.
     */
    fun hasConfigChange() = Field.CONFIG_CHANGE in values

    /**
     * The bytes hold fields sorted by tag, not in the order the builder set them.
     */
    fun encode(): ByteArray = ADAPTER.encode(this)

    /** Sets each field in the form the caller has; a ByteString is a string's UTF-8 bytes. */
    class ProtoRequestBuilder {
        // LinkedHashMap keeps fields in first-set order, which build's mapValues keeps and
        // RequestFormatter prints; wire order comes from the sort in ADAPTER instead.
        private val values = LinkedHashMap<Field, MutableList<Any>>()

        internal fun set(field: Field, value: Any) = apply {
            // A non-repeated field's list is cleared before the add, so setProductId(5) then
            // setProductId(7) leaves [7]; a repeated field appends, so addSdk("a") then
            // addSdk("b") gives [a, b], later written as two tag-55 entries.
            values.getOrPut(field) { mutableListOf() }.apply { if (!field.repeated) clear() }.add(value)
        }

        fun hasProductId() = Field.PRODUCT_ID in values

        // 0 when no SDK was added, because the map then has no SDK key at all.
        fun getSdkCount() = values[Field.SDK]?.size ?: 0

        // toList copies each list, so set calls made on this builder after build don't change the
        // built request.
        fun build() = ProtoRequest(values.mapValues { it.value.toList() })

        // Every setter forwards to set and returns the builder for chaining; the Bytes variants
        // store the decoded String, which is what the STRING adapter expects.
        fun setProductId(value: Int) = set(Field.PRODUCT_ID, value)
        fun addFlagBytes(value: ByteString) = set(Field.FLAG, value.utf8())
        fun addLicenceFeatureBytes(value: ByteString) = set(Field.LICENCE_FEATURE, value.utf8())
        fun setLicenceType(value: Int) = set(Field.LICENCE_TYPE, value)
        fun setDeviceType(value: Int) = set(Field.DEVICE_TYPE, value)
        fun setProductDevelopmentResearchEnabled(value: Int) = set(Field.PRODUCT_DEVELOPMENT_RESEARCH_ENABLED, value)
        fun setSalesOnlineContentEnabled(value: Int) = set(Field.SALES_ONLINE_CONTENT_ENABLED, value)
        fun setThirdPartyAnalyticsEnabled(value: Int) = set(Field.THIRD_PARTY_ANALYTICS_ENABLED, value)
        fun setThirdPartyOfferEnabled(value: Int) = set(Field.THIRD_PARTY_OFFER_ENABLED, value)
        // One set call per feature in list order; an empty list adds nothing and leaves the field
        // absent.
        fun addAllOtherAppsActiveFeatures(features: List<String>) = apply { features.forEach { set(Field.OTHER_APPS_ACTIVE_FEATURES, it) } }
        fun setConnectionCountThirtyDays(value: Long) = set(Field.CONNECTION_COUNT_THIRTY_DAYS, value)
        fun setSimOperatorNameBytes(value: ByteString) = set(Field.SIM_OPERATOR_NAME, value.utf8())
        fun setProfileIdBytes(value: ByteString) = set(Field.PROFILE_ID, value.utf8())
        fun setInstallationGuidBytes(value: ByteString) = set(Field.INSTALLATION_GUID, value.utf8())
        fun setGuidBytes(value: ByteString) = set(Field.GUID, value.utf8())
        fun setConnectionType(value: Int) = set(Field.CONNECTION_TYPE, value)
        fun setConnectionSubtype(value: Int) = set(Field.CONNECTION_SUBTYPE, value)
        fun setOsVersionBytes(value: ByteString) = set(Field.OS_VERSION, value.utf8())
        fun setApiLevel(value: Int) = set(Field.API_LEVEL, value)
        fun setBrandBytes(value: ByteString) = set(Field.BRAND, value.utf8())
        fun setBuildIdBytes(value: ByteString) = set(Field.BUILD_ID, value.utf8())
        fun setManufacturerBytes(value: ByteString) = set(Field.MANUFACTURER, value.utf8())
        fun setModelBytes(value: ByteString) = set(Field.MODEL, value.utf8())
        fun setPartnerIdBytes(value: ByteString) = set(Field.PARTNER_ID, value.utf8())
        fun setReferrerBytes(value: ByteString) = set(Field.REFERRER, value.utf8())
        fun setUuid(value: String) = set(Field.UUID, value)
        fun setAvgMachineId(value: String) = set(Field.AVG_MACHINE_ID, value)
        fun setPackageName(value: String) = set(Field.PACKAGE_NAME, value)
        fun setConfigToken(value: String) = set(Field.CONFIG_TOKEN, value)
        fun setConfigRevision(value: Int) = set(Field.CONFIG_REVISION, value)
        fun setConfigTimestamp(value: Long) = set(Field.CONFIG_TIMESTAMP, value)
        fun setShepherdId(value: String) = set(Field.SHEPHERD_ID, value)
        fun setInstallSource(value: String) = set(Field.INSTALL_SOURCE, value)
        fun setLicenseSubscriptionLength(value: Int) = set(Field.LICENSE_SUBSCRIPTION_LENGTH, value)
        fun setLicenseDaysLeft(value: Int) = set(Field.LICENSE_DAYS_LEFT, value)
        fun setPlatform(value: String) = set(Field.PLATFORM, value)
        fun setDaysSinceInstall(value: Long) = set(Field.DAYS_SINCE_INSTALL, value)
        fun setInstallTime(value: Long) = set(Field.INSTALL_TIME, value)
        fun setEulaAccepted(value: Boolean) = set(Field.EULA_ACCEPTED, value)
        fun setApplicationVersion(value: String) = set(Field.APPLICATION_VERSION, value)
        // Both APPLICATION_VERSION setters write the same non-repeated field, so the later call
        // wins.
        fun setApplicationVersionBytes(value: ByteString) = set(Field.APPLICATION_VERSION, value.utf8())
        fun setApplicationVersionCode(value: Int) = set(Field.APPLICATION_VERSION_CODE, value)
        fun setScreenWidth(value: Int) = set(Field.SCREEN_WIDTH, value)
        fun setScreenHeight(value: Int) = set(Field.SCREEN_HEIGHT, value)
        // SCREEN_SIZE is the only repeated INT32 field, so each call adds another Int rather than
        // replacing the last.
        fun addScreenSize(value: Int) = set(Field.SCREEN_SIZE, value)
        fun setVpsVersionBytes(value: ByteString) = set(Field.VPS_VERSION, value.utf8())
        fun setAtSdkApiKey(value: String) = set(Field.AT_SDK_API_KEY, value)
        fun setAvSdkApiKey(value: String) = set(Field.AV_SDK_API_KEY, value)
        fun setAwfSdkApiKey(value: String) = set(Field.AWF_SDK_API_KEY, value)
        fun setFeedSdkApiKey(value: String) = set(Field.FEED_SDK_API_KEY, value)
        fun setHnsSdkApiKey(value: String) = set(Field.HNS_SDK_API_KEY, value)
        fun setUrliSdkApiKey(value: String) = set(Field.URLI_SDK_API_KEY, value)
        fun setAvSdkVersion(value: String) = set(Field.AV_SDK_VERSION, value)
        fun setHnsSdkVersion(value: String) = set(Field.HNS_SDK_VERSION, value)
        fun setSlSdkVersion(value: String) = set(Field.SL_SDK_VERSION, value)
        fun addSdk(value: String) = set(Field.SDK, value)
    }

    companion object {
        /**
         * Static for Java callers; each call gives a new, empty builder.
         */
        @JvmStatic
        fun newBuilder() = ProtoRequestBuilder()

        /** Writes the fields in the order of Field; reading skips the numbers it doesn't know. */
        @JvmField
        val ADAPTER = object : ProtoAdapter<ProtoRequest>(FieldEncoding.LENGTH_DELIMITED, ProtoRequest::class) {
            // Field holds ProtoAdapter<*>, which can't accept a value; the cast to
            // ProtoAdapter<Any> lets the stored Any through and depends on the value matching the
            // adapter's type.
            @Suppress("UNCHECKED_CAST")
            private fun Field.anyAdapter() = adapter as ProtoAdapter<Any>

            // Has to equal the byte count encode writes, since Wire uses it as the length prefix
            // when this message is written as a length-delimited value.
            override fun encodedSize(value: ProtoRequest) = sorted(value).sumOf { (field, item) -> field.anyAdapter().encodedSizeWithTag(field.tag, item) }

            // One tagged entry per value in ascending tag order; repeated fields are written
            // unpacked.
            override fun encode(writer: ProtoWriter, value: ProtoRequest) =
                sorted(value).forEach { (field, item) -> field.anyAdapter().encodeWithTag(writer, field.tag, item) }

            // forEachTag reads tag by tag to the end of the message. A tag above 56 has no Field
            // and is skipped, so newer senders don't break decoding. A known tag is decoded with
            // its field's adapter and goes through set, so a non-repeated field seen twice keeps
            // its later value.
            override fun decode(reader: ProtoReader): ProtoRequest {
                val builder = ProtoRequestBuilder()
                reader.forEachTag { tag ->
                    val field = Field.values().getOrNull(tag - 1)
                    if (field == null) reader.skip() else builder.set(field, field.adapter.decode(reader)!!)
                }
                return builder.build()
            }

            // Redaction returns the same request with every value kept.
            override fun redact(value: ProtoRequest) = value

            // Sorts by Field's enum order, which is tag order, then flattens each list into pairs:
            // PRODUCT_ID=[5] and FLAG=[x, y] give (PRODUCT_ID, 5), (FLAG, x), (FLAG, y).
            // encodedSize and encode both walk this same sequence.
            private fun sorted(value: ProtoRequest) =
                value.values.entries.sortedBy { it.key }.flatMap { (field, items) -> items.map { field to it } }
        }
    }
}
