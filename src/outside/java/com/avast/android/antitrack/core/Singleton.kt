/*
 * Object with no members; its single instance has no state.
 */
package com.avast.android.antitrack.core

object Singleton
