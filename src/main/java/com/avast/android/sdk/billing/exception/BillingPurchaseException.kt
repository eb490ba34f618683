/*
 * Reports a failed purchase as an API-call error, and its code tells a user cancellation apart
 * from any other failure.
 */
package com.avast.android.sdk.billing.exception

class BillingPurchaseException(
    val errorCode: ErrorCode,
    message: String?
) : BillingException(message) {

    enum class ErrorCode(val code: Int) {
        UNKNOWN_PURCHASE_ERROR(1),
        USER_CANCELLED(2)
    }

    override fun getErrorCodeString(): String {
        return errorCode.name
    }

    override fun getType(): Type {
        return Type.API_CALL
    }
}
