/*
 * Reads the numeric Vaar-Status header from a response, ignoring surrounding spaces.
 */
package com.avast.android.antitrack.core

import okhttp3.Response

object VaarUtils {
    private const val HEADER_VAAR_STATUS = "Vaar-Status"

    /**
     * The Vaar-Status header as a number; null when it is missing or not a number.
     */
    fun getStatus(response: Response): Int? = response.header(HEADER_VAAR_STATUS)?.trim()?.toIntOrNull()

    /**
     * False when the header is missing or not a number, since null never equals status.
     */
    fun hasStatus(response: Response, status: Int): Boolean = getStatus(response) == status
}
