/*
 * A contract for reporting activity and exposing the ListHead of an item.
 */
package com.avast.android.antitrack.core

interface Cancellable {
    fun isActive(): Boolean
    fun getHandle(): ListHead
}
