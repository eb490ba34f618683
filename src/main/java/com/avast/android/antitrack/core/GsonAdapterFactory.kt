package com.avast.android.antitrack.core

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

abstract class GsonAdapterFactory : TypeAdapterFactory {
    companion object {
        fun createFactory(): TypeAdapterFactory {
            return GsonFactoryImpl()
        }
    }

    class GsonFactoryImpl : TypeAdapterFactory {
        val delegateFactory = DelegateTypeAdapterFactory()
        override fun <T : Any?> create(gsonInstance: Gson?, typeToken: TypeToken<T>?): TypeAdapter<T>? {
            val rawType = typeToken?.rawType as Class<T>
            // ProductLicense and its subclasses get their own adapter, but only when a Gson instance is
            // given. Every other type goes to the delegate factory.
            return if (ProductLicense::class.java.isAssignableFrom(rawType) && gsonInstance != null) {
                ProductLicense.createTypeAdapter(gsonInstance) as TypeAdapter<T>
            } else {
                delegateFactory.create(gsonInstance, typeToken)
            }
        }
    }
}
