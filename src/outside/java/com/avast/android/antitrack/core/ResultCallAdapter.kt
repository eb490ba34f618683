/*
 * Retrofit call adapter that reports the given response type and wraps each Call in an ApiCall
 * yielding AbstractHolder results.
 */
package com.avast.android.antitrack.core

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

internal class ResultCallAdapter<T>(private val type: Type) : CallAdapter<T, Call<AbstractHolder<out T>>> {
    override fun responseType(): Type = type

    override fun adapt(call: Call<T>): Call<AbstractHolder<out T>> = ApiCall(call)
}
