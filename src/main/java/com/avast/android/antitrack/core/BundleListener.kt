/*
 * The callback through which a BundleMapper passes each newly mapped Bundle to its observers.
 */
package com.avast.android.antitrack.core

import android.os.Bundle

interface BundleListener {
    fun onBundle(bundle: Bundle)
}
