/*
 * Feature switch whose isEnabled check always returns false, so guarded paths stay off.
 */
package com.avast.android.antitrack.core

object FeatureFlags2 {
    fun isEnabled(): Boolean = false
}
