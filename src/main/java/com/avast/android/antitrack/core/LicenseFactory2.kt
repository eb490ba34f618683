/*
 * Abstract license holding a session id, wallet key and container id, built through create and
 * serialized by Gson through the adapter that typeAdapter returns.
 */
package com.avast.android.antitrack.core

import com.google.gson.Gson
import com.google.gson.TypeAdapter

internal abstract class LicenseFactory2 : ProductLicense() {

    abstract fun sessionId(): String?

    abstract val walletKey: String

    abstract fun containerId(): String

    companion object {
        fun create(sessionId: String?, walletKey: String, containerId: String): LicenseFactory2 {
            // check throws IllegalStateException on an empty value; sessionId may be null or empty
            // and is passed on unchecked.
            check(walletKey.isNotEmpty()) { "Empty walletKey" }
            check(containerId.isNotEmpty()) { "Empty containerId" }
            return LicenseFactory2Impl(sessionId, walletKey, containerId)
        }

        @JvmStatic
        fun typeAdapter(gson: Gson): TypeAdapter<LicenseFactory2> {
            return LicenseFactory2Base.LicenseAdapter(gson)
        }
    }
}
