/*
 * Usable as a (Throwable) -> Unit function; subclasses implement invoke and handle.
 */
package com.avast.android.antitrack.core

abstract class ThrowableCallback : (Throwable) -> Unit {

    abstract fun handle(throwable: Throwable)
}
