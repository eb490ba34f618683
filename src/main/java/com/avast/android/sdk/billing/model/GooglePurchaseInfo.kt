package com.avast.android.sdk.billing.model

/**
 * Represents an expiration time of a subscription.
 *
 * @expiryTimeMillis - Google voucher subscription expiration date in milliseconds since epoch
 * @autoResumeTimeMillis - Google voucher subscription auto-resume date in milliseconds since epoch
 * @paymentState - Google voucher subscription state. See ({@link PaymentState}).
 *
 */
data class GooglePurchaseInfo(
    val expiryTimeMillis: Long,
    val autoResumeTimeMillis: Long,
    val paymentState : PaymentState
) {

    /**
     *
     *  Payment state of a Google subscription.
     *
     */
    enum class PaymentState(val value: Int) {
        /** Payment is pending.*/
        PAYMENT_PENDING(0),
        /** Payment has been received. */
        PAYMENT_RECEIVED(1),
        /** The subscription is in the free trial period. */
        FREE_TRIAL(2),
        /** The subscription upgrade/downgrade is pending. */
        PENDING_DEFERRED_UPGRADE_OR_DOWNGRADE(3)
    }
}
