/*
 * Billing exception carrying an ErrorCode that always reports its type as API_CALL.
 */
package com.avast.android.sdk.billing.exception

class BillingAnalyzeException(
    val errorCode: ErrorCode,
    message: String?
) : BillingException(message) {

    enum class ErrorCode(val code: Int) {
        GENERAL_ANALYZE_ERROR(1),
        FAILED_TO_GET_WK(2),
        ACTIVATION_CODE_OVERUSE(3)
    }

    /**
     * Gives the enum name, for example FAILED_TO_GET_WK, not its numeric code 2.
     */
    override fun getErrorCodeString(): String {
        return errorCode.name
    }

    override fun getType(): Type {
        return Type.API_CALL
    }
}
