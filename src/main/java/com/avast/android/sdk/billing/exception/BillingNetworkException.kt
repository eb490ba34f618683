/*
 * Marks an unreachable backend; both its type and its code string are NETWORK, so it needs no
 * enum.
 */
package com.avast.android.sdk.billing.exception

/**
 * The backend could not be reached. It carries no error code of its own.
 */
class BillingNetworkException(message: String?) : BillingException(message) {

    override fun getErrorCodeString(): String {
        return getType().name
    }

    override fun getType(): Type {
        return Type.NETWORK
    }
}
