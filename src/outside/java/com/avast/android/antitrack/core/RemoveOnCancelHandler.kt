/*
 * Declares a file-private handler that removes its linked-list node whenever handle is called,
 * ignoring the cause.
 */
package com.avast.android.antitrack.core

private class RemoveOnCancelHandler(
    private val node: LinkedListNode
) : ExecutorDispatcher() {

    override fun handle(cause: Throwable) {
        node.remove()
    }

    override fun toString(): String = "RemoveOnCancel[$node]"
}
