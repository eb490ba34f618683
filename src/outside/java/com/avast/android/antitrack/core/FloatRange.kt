/*
 * An open subclass of FloatRangeBase that adds no members of its own.
 */
package com.avast.android.antitrack.core

open class FloatRange : FloatRangeBase()
