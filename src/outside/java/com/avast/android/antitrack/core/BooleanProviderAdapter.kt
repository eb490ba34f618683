package com.avast.android.antitrack.core

/**
 * Adapts a Kotlin lambda to Conditions.BooleanProvider, calling it on every get.
 */
class BooleanProviderAdapter(private val supplier: () -> Boolean) : Conditions.BooleanProvider {

    override fun get(): Boolean {
        return supplier()
    }
}
