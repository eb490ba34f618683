package com.avast.android.antitrack.core

/**
 * Used in infix form, as primary addSuppressed secondary; a throwable passed to itself is ignored.
 */
infix fun Throwable.addSuppressed(exception: Throwable) {
    // a throwable is never added as suppressed to itself
    if (this !== exception) {
        ThrowableStrategy2.addSuppressed(this, exception)
    }
}
