/*
 * update turns each config into a Bundle through the subclass's toBundle, then hands that same
 * Bundle to every registered listener in turn.
 */
package com.avast.android.antitrack.core

import android.os.Bundle
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Maps each new config to a Bundle and hands it to every observer.
 */
abstract class BundleMapper<T> {

    val configBundle: Bundle = Bundle()

    /**
     * As a set, it calls a listener observed twice only once; copy-on-write lets update iterate
     * while listeners are being added.
     */
    private val listeners = CopyOnWriteArraySet<BundleListener>()

    abstract fun toBundle(newConfig: T): Bundle

    fun observe(listener: BundleListener) {
        listeners.add(listener)
    }

    fun update(newConfig: T) {
        val bundle = toBundle(newConfig)
        listeners.forEach { it.onBundle(bundle) }
    }

    fun updateConfig(newConfig: T) = update(newConfig)
}
