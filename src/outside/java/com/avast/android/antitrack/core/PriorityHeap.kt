/*
 * Array-backed binary min-heap ordered by compareTo, with the root at slot 0 and the children of
 * slot i at 2i+1 and 2i+2. Each placement or move passes the node's slot to i(...), so removeItem
 * can find a node through p() without searching. peekSynchronized, removeItem and
 * removeFirstOrNull lock on the heap, while push, peek and removeAt take no lock themselves.
 */
package com.avast.android.antitrack.core

import com.avast.android.antitrack.core.lh3
import com.avast.android.antitrack.core.xl3

open class PriorityHeap<T> where T : xl3, T : Comparable<@UnsafeVariance T> {
    @JvmField
    var heap: Array<T?>? = null

    @Volatile
    private var _size = 0

    fun peek(): T? = heap?.get(0)

    val isEmpty: Boolean
        get() = size == 0

    fun peekSynchronized(): T? = synchronized(this) { peek() }

    fun push(node: T) {
        if (lh3.a() && node.u() != null) throw AssertionError()
        node.k(this)
        val a = ensureCapacity()
        val i = size
        size = i + 1
        a[i] = node
        node.i(i)
        siftUp(i)
    }

    @Suppress("UNCHECKED_CAST")
    fun ensureCapacity(): Array<T?> {
        var a = heap
        if (a == null) {
            a = arrayOfNulls<xl3>(4) as Array<T?>
            heap = a
        } else if (size >= a.size) {
            a = a.copyOf(2 * size)
            heap = a
        }
        return a
    }

    fun removeItem(node: T): Boolean {
        synchronized(this) {
            // A node whose u() is null counts as absent, and nothing is removed.
            if (node.u() == null) return false
            val index = node.p()
            if (lh3.a() && index < 0) throw AssertionError()
            removeAt(index)
            return true
        }
    }

    fun removeAt(index: Int): T {
        if (lh3.a() && size <= 0) throw AssertionError()
        val a = heap!!
        size--
        if (index < size) {
            swap(index, size)
            val p = (index - 1) / 2
            if (index > 0) {
                val node = a[index]!!
                val parent = a[p]!!
                if (node < parent) {
                    swap(index, p)
                    siftUp(p)
                    return a[size]!!.apply {
                        if (lh3.a() && u() !== this@PriorityHeap) throw AssertionError()
                        k(null)
                        i(-1)
                        a[size] = null
                    }
                }
            }
            siftDown(index)
        }
        // The removed node now sits at index size. It is detached with k(null) and i(-1), and the
        // slot is cleared, so peek on an emptied heap returns null.
        return a[size]!!.apply {
            if (lh3.a() && u() !== this@PriorityHeap) throw AssertionError()
            k(null)
            i(-1)
            a[size] = null
        }
    }

    fun removeFirstOrNull(): T? = synchronized(this) {
        if (size > 0) removeAt(0) else null
    }

    var size: Int
        get() = _size
        set(value) {
            _size = value
        }

    fun siftUp(index: Int) {
        var i = index
        val a = heap!!
        while (i > 0) {
            val p = (i - 1) / 2
            if (a[p]!! > a[i]!!) {
                swap(i, p)
                i = p
            } else {
                break
            }
        }
    }

    fun siftDown(index: Int) {
        var i = index
        val n = size
        val a = heap!!
        while (true) {
            var min = i * 2 + 1
            if (min >= n) break

            val min1 = min + 1
            // The smaller child is chosen so that one swap keeps both subtrees ordered. Equal keys
            // end the loop.
            if (min1 < n && a[min1]!! < a[min]!!) min = min1

            if (a[i]!! > a[min]!!) {
                swap(i, min)
                i = min
            } else break
        }
    }

    fun swap(i: Int, j: Int) {
        val a = heap!!
        val ni = a[j]!!
        val nj = a[i]!!
        a[i] = ni
        a[j] = nj
        ni.i(i)
        nj.i(j)
    }
}
