/*
 * Roots the SDK's error hierarchy; Type lets callers tell failed API calls from network failures
 * without checking subclasses.
 */
package com.avast.android.sdk.billing.exception

/**
 * Base of every error the billing SDK reports to the app. Each subclass names its error code and
 * the kind of failure.
 */
abstract class BillingException(message: String?) : Exception(message) {

    enum class Type {
        API_CALL,
        NETWORK
    }

    abstract fun getErrorCodeString(): String

    abstract fun getType(): Type
}
