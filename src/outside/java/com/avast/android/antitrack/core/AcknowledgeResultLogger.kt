/*
 * Stateless listener that logs the response code and message of each acknowledge-purchase result.
 */
package com.avast.android.antitrack.core

object AcknowledgeResultLogger : AcknowledgePurchaseResponseListener {

    override fun a(result: BillingResult) {
        BillingLog.logger.c("Acknowledge purchase response. Response code: ${result.b()}. Response message: ${result.a()}")
    }
}
