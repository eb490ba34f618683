/*
 * Distinguishes the two formats a customer location value can take.
 */
package com.avast.android.sdk.billing.model

/**
 * What CustomerLocationInfo.value holds.
 */
enum class CustomerLocationInfoType {
    COUNTRY_CODE,
    IP_ADDRESS
}
