package com.avast.android.sdk.billing.interfaces

/**
 * As the name suggest - a class contains a Billing related information
 *
 */
interface BillingProvider {

    /**
     * Return name of the BillingProvider
     */
    fun getName(): String

    /**
     * Return version of  the BillingProvider ( version of library )
     */
    fun getVersion(): String
}
