/*
 * Classifies responses by an HTTP failure status, or by a missing or non-numeric Vaar-Status
 * header.
 */
package com.avast.android.antitrack.core

import okhttp3.Response

object VaarResponses {
    fun hasHttpError(response: Response): Boolean = !response.isSuccessful

    fun hasInvalidVaarStatus(response: Response): Boolean = VaarUtils.getStatus(response) == null
}
