package com.avast.android.sdk.billing.model

/**
 * The meaning of value depends on customerLocationInfoType.
 */
data class CustomerLocationInfo (

    /**
     * Type of customer information - {@link CustomerLocationInfoType}
     */
    val customerLocationInfoType : CustomerLocationInfoType ,

    /**
     * Value of customer information, based on {@link #customerLocationInfoType}
     */
    val value : String
)
