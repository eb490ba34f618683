/*
 * Maps a small set of duration strings to billing Period values by exact match.
 */
package com.avast.android.antitrack.core

import com.avast.android.sdk.billing.model.Period

/**
 * Translates the offer period strings (ISO 8601 durations such as "P1M") into Period.
 * Anything else, including an empty string, is NONE.
 */
object PeriodHelper {

    @JvmStatic
    fun translate(period: String): Period {
        // Upper-casing first makes the match case-insensitive: "p12m" becomes "P12M" and gives
        // YEAR, while "P3M" falls through to NONE.
        return when (period.uppercase()) {
            "P7D", "P1W" -> Period.WEEK
            "P1M" -> Period.MONTH
            "P6M" -> Period.SIX_MONTHS
            "P1Y", "P12M" -> Period.YEAR
            else -> Period.NONE
        }
    }
}
