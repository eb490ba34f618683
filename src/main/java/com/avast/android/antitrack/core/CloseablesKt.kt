/*
 * Null receivers are skipped; with a cause, a close failure is attached to it as suppressed
 * instead of thrown.
 */
package com.avast.android.antitrack.core

import java.io.Closeable

fun Closeable?.closeFinally(cause: Throwable?): Unit = when {
    this == null -> {}
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
}
