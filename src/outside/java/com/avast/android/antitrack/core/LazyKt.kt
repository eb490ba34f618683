/*
 * Wraps the initializer in a SynchronizedLazy and returns it as a Lazy.
 */
package com.avast.android.antitrack.core

fun <T> lazyOf(initializer: () -> T): Lazy<T> = SynchronizedLazy(initializer)
