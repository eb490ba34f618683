/*
 * Declares a singleton object with no members or state.
 */
package com.avast.android.antitrack.core

object EmptyHolder
