/*
 * Collects adapter factories on one GsonBuilder and turns them into a Gson.
 */
package com.avast.android.antitrack.core

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapterFactory

/**
 * Builds the consents library's Gson. No option beyond the adapter factory is known, so
 * applyOptions and configure keep Gson's defaults.
 */
class GsonInstanceBuilder {
    private val builder = GsonBuilder()

    fun registerAdapterFactory(factory: TypeAdapterFactory) {
        builder.registerTypeAdapterFactory(factory)
    }

    fun applyOptions() {}

    fun configure() {}

    /**
     * Each call creates a new Gson from the factories registered so far, so later registrations
     * don't change one already built.
     */
    fun build(): Gson = builder.create()
}
