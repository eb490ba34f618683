/*
 * Shared handle whose dispose does nothing and whose childCancelled always returns false.
 */
package com.avast.android.antitrack.core

internal object NonDisposableHandle : DisposableHandle, ChildHandle {
    override fun dispose() {}
    override fun childCancelled(cause: Throwable): Boolean = false
    override fun toString(): String = "NonDisposableHandle"
}
