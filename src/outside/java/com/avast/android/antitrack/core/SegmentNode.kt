/*
 * Node with an index, a next link and a way to set it.
 */
package com.avast.android.antitrack.core

public interface SegmentNode {
    public val next: PriorityHeap<*>?

    public var index: Int

    public fun linkNext(node: PriorityHeap<*>)
}
