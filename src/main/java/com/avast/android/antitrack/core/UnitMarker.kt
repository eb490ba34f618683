/*
 * A singleton whose toString matches the text Kotlin prints for Unit.
 */
package com.avast.android.antitrack.core

object UnitMarker {
    override fun toString(): String = "kotlin.Unit"
}
