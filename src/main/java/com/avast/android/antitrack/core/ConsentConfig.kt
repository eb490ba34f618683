/*
 * Immutable AutoValue model of four nullable consent flags, parcelable and read or written by Gson
 * under the keys on each getter. A builder, normally started from newBuilder, puts one shared
 * value into all four flags, which callers may override before build; typeAdapter gives Gson the
 * generated adapter that uses those keys.
 */
package com.avast.android.antitrack.core

import android.os.Parcelable
import com.google.auto.value.AutoValue
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName

@AutoValue
abstract class ConsentConfig : Parcelable {
    @get:SerializedName("prodDev")
    abstract val prodDev: Boolean?

    @get:SerializedName("prodMkt")
    abstract val prodMkt: Boolean?

    @get:SerializedName("3rdPartyApps")
    abstract val thirdPartyApps: Boolean?

    @get:SerializedName("3rdPartyAnalyt")
    abstract val thirdPartyAnalytics: Boolean?

    abstract fun toBuilder(): Builder

    @AutoValue.Builder
    abstract class Builder {
        abstract fun setProdDev(value: Boolean?): Builder

        abstract fun setProdMkt(value: Boolean?): Builder

        abstract fun set3rdPartyApps(value: Boolean?): Builder

        abstract fun set3rdPartyAnalytics(value: Boolean?): Builder

        abstract fun build(): ConsentConfig
    }

    companion object {
        /**
         * Shared seed for newBuilder; while it is null, every flag stays null until a setter
         * changes it.
         */
        var cachedValue: Boolean? = null

        @JvmStatic
        fun newBuilder(): Builder = builderWith(cachedValue)

        fun builderWith(value: Boolean?): Builder =
            AutoValue_ConsentConfig.Builder()
                .setProdMkt(value)
                .setProdDev(value)
                .set3rdPartyApps(value)
                .set3rdPartyAnalytics(value)

        @JvmStatic
        fun typeAdapter(gson: Gson): TypeAdapter<ConsentConfig> {
            return AutoValue_ConsentConfig.GsonTypeAdapter(gson)
        }
    }
}
