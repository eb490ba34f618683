/*
 * Attaches exception to cause with Throwable.addSuppressed.
 */
package com.avast.android.antitrack.core

internal open class SuppressingThrowableStrategy : ThrowableStrategy() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
