/*
 * Config exposes app, partner, device, user, license and consent settings as abstract properties,
 * and every change goes through a Builder. builder() starts from ConsentsConfigBase.Builder with a
 * device name already filled in from the platform Build values. withRuntimeConfig turns the
 * current config into a builder with toBuilder, lays the values from a Bundle over it with
 * mergeFromBundle, and then builds a new Config. typeAdapter supplies Gson serialization through
 * ConsentsConfigTypeAdapter.
 */
package com.avast.android.antitrack.core

import android.os.Build
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.TypeAdapter

abstract class Config {

    abstract val productMode: String

    abstract val myConsents: ConsentConfig

    abstract val partnerId: String

    abstract val versionCode: Int

    abstract val appName: String

    abstract val productLicense: ProductLicense

    abstract val deviceName: String

    abstract val userId: String

    /**
     * Settings the bundle doesn't mention keep their current values in the returned Config.
     */
    fun withRuntimeConfig(runtimeConfig: Bundle): Config {
        val builder = toBuilder()
        builder.mergeFromBundle(runtimeConfig)
        return builder.build()
    }

    abstract fun toBuilder(): Builder

    companion object {
        @JvmStatic
        fun builder(): Builder {
            val builder = ConsentsConfigBase.Builder()
            builder.setDeviceName(getDefaultDeviceName())
            return builder
        }

        fun getDefaultDeviceName(): String {
            // A null or blank brand becomes empty, so the result is just the model; brand "X" and
            // model "Y" give "X Y".
            val brand = Build.BRAND.orEmpty().takeIf { it.isNotBlank() }.orEmpty()
            // A null or blank model falls back to "Unknown device".
            val model = Build.MODEL.takeIf { !it.isNullOrBlank() } ?: "Unknown device"
            return if (brand.isNotEmpty()) {
                "$brand $model"
            } else {
                model
            }
        }

        @JvmStatic
        fun typeAdapter(gson: Gson): TypeAdapter<Config> {
            return ConsentsConfigTypeAdapter(gson)
        }
    }

    abstract class Builder {
        abstract val productMode: String
        abstract val partnerId: String
        abstract val deviceName: String

        abstract fun build(): Config
        abstract fun setAppName(appName: String): Builder
        abstract fun setMyConsents(myConsents: ConsentConfig): Builder
        abstract fun setDeviceName(deviceName: String): Builder
        abstract fun setUserId(userId: String): Builder
        abstract fun setVersionCode(versionCode: Int): Builder
        abstract fun setPartnerId(partnerId: String): Builder
        abstract fun setProductLicense(productLicense: ProductLicense): Builder
        abstract fun setProductMode(productMode: String): Builder

        /**
         * Only keys present in the bundle override values. A string key mapped to null gets the
         * builder's current value back from getString's default. Null parcelables are skipped.
         * appName, userId and versionCode are never read from the bundle.
         */
        fun mergeFromBundle(source: Bundle) : Builder {
            if (source.containsKey("productMode")) {
                setProductMode(source.getString("productMode", productMode))
            }
            if (source.containsKey("partnerId")) {
                setPartnerId(source.getString("partnerId", partnerId))
            }
            if (source.containsKey("deviceName")) {
                setDeviceName(source.getString("deviceName", deviceName))
            }
            if (source.containsKey("productLicense")) {
                source.getParcelable<ProductLicense>("productLicense")?.let {
                    setProductLicense(it)
                }
            }
            if (source.containsKey("myConsents")) {
                source.getParcelable<ConsentConfig>("myConsents")?.let {
                    setMyConsents(it)
                }
            }
            return this
        }
    }
}
