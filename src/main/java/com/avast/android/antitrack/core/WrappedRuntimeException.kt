/*
 * A RuntimeException that always carries both a message and a cause.
 */
package com.avast.android.antitrack.core

internal class WrappedRuntimeException(message: String, cause: Throwable) : RuntimeException(message, cause)
