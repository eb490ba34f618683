/*
 * Gets the connectivity service through Shepherd2Client's context on every call and returns the
 * active network's legacy type or subtype, or -1 when there is no active network.
 */
package com.avast.android.antitrack.core

import android.content.Context
import android.net.ConnectivityManager

/** The active network of the Shepherd2 client's app: its type and subtype, -1 without one. */
object ConnectionInfo {
    @JvmStatic
    fun getConnectionType() = activeNetwork()?.type ?: -1

    @JvmStatic
    fun getConnectionSubtype() = activeNetwork()?.subtype ?: -1

    private fun activeNetwork() =
        (Shepherd2Client.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
}
