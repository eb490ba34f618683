/*
 * Declaration order decides compareTo, so a new period must go in the slot that matches its
 * length.
 */
package com.avast.android.sdk.billing.model

/**
 * Length of a subscription or trial period, shortest first (the UI sorts offers by it).
 */
enum class Period {
    NONE,
    WEEK,
    MONTH,
    SIX_MONTHS,
    YEAR
}
