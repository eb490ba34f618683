/*
 * Abstract gl3 subclass that is also a Throwable?-to-Unit function; subclasses supply invoke.
 */
package com.avast.android.antitrack.core

import com.avast.android.antitrack.core.gl3

abstract class CancelHandler : gl3(), Function1<Throwable?, Unit> {
    abstract override fun invoke(cause: Throwable?)
}
