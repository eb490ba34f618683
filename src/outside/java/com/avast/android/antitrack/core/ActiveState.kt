/*
 * A singleton State implementation whose toString returns the name Active.
 */
package com.avast.android.antitrack.core

internal object ActiveState : State {
    override fun toString(): String = "Active"
}
