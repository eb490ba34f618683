package com.avast.android.antitrack.core

import com.avast.android.antitrack.core.vm3
import com.avast.android.antitrack.core.wn3
import java.io.IOException

/**
 * Communicates responses from a callback to a calling object.
 */
interface ResponseCallback {
    /**
     * Called when HTTP response is available.
     */
    @Throws(IOException::class)
    fun onResponse(call: vm3, response: wn3)

    /**
     * Called when the call failed with an [IOException].
     */
    fun onFailure(call: vm3, e: IOException)
}
