/*
 * Reports a failed owned-products query as an API-call error; getErrorCodeString returns the
 * single constant's name.
 */
package com.avast.android.sdk.billing.exception

class BillingOwnedProductsException(
    val errorCode: ErrorCode,
    message: String?
) : BillingException(message) {

    enum class ErrorCode(val code: Int) {
        GENERAL_OWNED_PRODUCTS_ERROR(1)
    }

    override fun getErrorCodeString(): String {
        return errorCode.name
    }

    override fun getType(): Type {
        return Type.API_CALL
    }
}
