/*
 * Reports a failed license connection as an API-call error; the code string is the constant's
 * name, and Java callers may leave out vaarStatusCode, which then stays null.
 */
package com.avast.android.sdk.billing.exception

/**
 * vaarStatusCode is the My-API status behind the error, when the error came from there.
 */
class BillingConnectLicenseException @JvmOverloads constructor(
    val errorCode: ErrorCode,
    message: String?,
    val vaarStatusCode: Int? = null
) : BillingException(message) {

    /**
     * The numbers run from 1 to 9; code is a separate field, so reordering the constants keeps
     * each number.
     */
    enum class ErrorCode(val code: Int) {
        WALLET_KEY_NOT_VALID(1),
        WALLET_KEY_NOT_FOUND(2),
        ALREADY_CONNECTED(3),
        ALREADY_CONNECTED_TO_OTHER_ACCOUNT(4),
        AUTHENTICATION(5),
        INVALID_APPLICATION(6),
        NOT_ALLOWED(7),
        TOO_MANY_REQUESTS(8),
        UNKNOWN_CONNECT_LICENSE_ERROR(9)
    }

    override fun getErrorCodeString(): String {
        return errorCode.name
    }

    override fun getType(): Type {
        return Type.API_CALL
    }
}
