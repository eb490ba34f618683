/*
 * Matching uses isAssignableFrom, so a request for any subtype of Config or ConsentConfig receives
 * the adapter for that parent type. Config is tested first.
 */
package com.avast.android.antitrack.core

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

/**
 * Serves the consents config types through their own adapters; null for any other type, so Gson
 * falls back to its defaults.
 */
class DelegateTypeAdapterFactory : TypeAdapterFactory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any?> create(gson: Gson?, typeToken: TypeToken<T>?): TypeAdapter<T>? {
        // A null token or a null Gson yields null, which leaves the type to other factories.
        val rawType = typeToken?.rawType ?: return null
        if (gson == null) return null
        return when {
            Config::class.java.isAssignableFrom(rawType) -> Config.typeAdapter(gson) as TypeAdapter<T>
            ConsentConfig::class.java.isAssignableFrom(rawType) -> ConsentConfig.typeAdapter(gson) as TypeAdapter<T>
            else -> null
        }
    }
}
