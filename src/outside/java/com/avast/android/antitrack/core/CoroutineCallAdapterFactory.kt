/*
 * Retrofit adapter factory that accepts only return types shaped Call<AbstractHolder<X>> and gives
 * a ResultCallAdapter for X. For any other shape, get returns null so that Retrofit tries its
 * other factories.
 */
package com.avast.android.antitrack.core

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class CoroutineCallAdapterFactory : CallAdapter.Factory() {
    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): ResultCallAdapter<out Any>? {

        if (getRawClass(returnType) != Call::class.java) {
            return null
        }

        val callType = getCallResponseType(returnType)

        if (getRawClass(callType) != AbstractHolder::class.java) {
            return null
        }

        return ResultCallAdapter<Any>(getCallResponseType(callType))
    }

    private fun getRawClass(returnType: Type): Class<*> {
        return getRawType(returnType)
    }

    private fun getCallResponseType(callType: Type): Type {
        // The cast needs a parameterized type, so a raw Call or a raw AbstractHolder throws
        // ClassCastException here.
        return getParameterUpperBound(0, callType as ParameterizedType)

    }
}
