/*
 * Cancellable state with no handle, reported as Active or New by its flag.
 */
package com.avast.android.antitrack.core

internal class EmptyState(private val active: Boolean) : Cancellable {
    override val isActive: Boolean get() = active
    override val handle: ListHead? get() = null
    override fun toString(): String = "Empty{${if (isActive) "Active" else "New"}}"
}
