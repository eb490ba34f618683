package com.avast.android.antitrack.core

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

/**
 * startConnection must run before any other call, because both lateinit fields are read unguarded
 * and would throw otherwise.
 */
class BillingManager(private val billingClientProvider: BillingClientProvider) {

    private lateinit var purchasesUpdatedListener: PurchasesUpdatedListener

    private lateinit var billingClient: BillingClient

    /**
     * Starts with code -1 so every ready check below fails until a setup callback stores a real
     * result.
     */
    private var billingClientResponse: BillingResult = BillingResult.c().apply { this.c(-1) }.a()

    fun connectThen(runnable: Runnable) {
        // The runnable runs after every setup callback, whatever its result, so each caller checks
        // the stored response itself.
        billingClient.h(object : BillingClientStateListener {
            override fun a(billingResult: BillingResult) {
                BillingLog.logger.c("Setup finished. Response code: ${billingResult.b()}. Response message: ${billingResult.a()}")

                // Stored before the runnable so the runnable's check sees this result rather than
                // an older one.
                billingClientResponse = billingResult
                runnable.run()
            }

            // A disconnect is only logged and the stored response is kept, so the next call goes
            // by the last setup result.
            override fun b() {
                BillingLog.logger.c("Billing service disconnected.")
            }
        })
    }

    /**
     * Skips the reconnect when billingClient.b() is true and runs the runnable at once on this
     * thread.
     */
    fun runWhenConnected(runnable: Runnable) {
        if (billingClient.b()) {
            runnable.run()
        } else {
            connectThen(runnable)
        }
    }

    fun startConnection(context: Context, purchasesUpdatedListener: PurchasesUpdatedListener) {
        BillingLog.logger.c("Creating Billing client.")

        billingClient = billingClientProvider.a(context, purchasesUpdatedListener)
        this.purchasesUpdatedListener = purchasesUpdatedListener
    }

    /**
     * @param activity Activity calling the billing flow.
     * @param skuDetails SkuDetails for new item that the client wants to buy.
     * @param oldSku SKU of old item for which client wants to make a purchase. Send null for first time purchases. Old SKU ie. Subscription that user wants to replace.
     * @param purchaseToken token for the subscription that user has for item that is being replaced.
     */
    fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails, oldSku: String?, purchaseToken: String?) {
        runWhenConnected(Runnable {
            if (billingClientResponse.b() != 0) {
                BillingLog.logger.m("Launching of purchase flow failed because billing client is not ready.")
                // Failure is reported through the purchase listener with an empty list, so callers
                // get one callback path either way.
                purchasesUpdatedListener.a(billingClientResponse, emptyList())
                return@Runnable
            }

            BillingLog.logger.c("Launching purchase flow. Replace old SKU? ${oldSku != null}")

            val billingFlowParams =
                BillingFlowParams.e().apply {
                    c(skuDetails)
                    // Only if both oldSku purchaseToken values exists how to add those.
                    oldSku?.let { sku ->
                        purchaseToken?.let { token -> b(sku, token) }
                    }
                }.a()


            billingClient.c(activity, billingFlowParams)
        })
    }

    /**
     * Launch the billing flow to buy new item.
     *
     * @param skuDetails SkuDetails for new item that the client wants to buy.
     */
    fun launchPurchaseFlow(activity: Activity, skuDetails: SkuDetails) {
        launchBillingFlow(activity, skuDetails, null, null)
    }

    /**
     * Launch the billing flow to replace existing item.
     *
     * @param skuDetails SkuDetails for new item that the client wants to buy.
     * @param oldSku SKU of old item for which client wants to make a purchase. Old SKU ie. Subscription that user wants to replace.
     * @param purchaseToken token for the subscription that user has for item that is being replaced.
     */
    fun launchUpgradeFlow(activity: Activity, skuDetails: SkuDetails, oldSku: String, purchaseToken: String) {
        launchBillingFlow(activity, skuDetails, oldSku, purchaseToken)
    }

    /**
     * Queries purchases of the given SKU type.
     *
     * Response callback is triggered when query is completed.
     *
     * @param skuType SKU type to query
     * @param callback get purchases result callback
     */
    fun queryPurchasesAsync(skuType: String, callback: PurchasesCallback) {
        BillingLog.logger.c("Querying purchases.")

        runWhenConnected(Runnable {
            if (billingClientResponse.b() != 0) {
                BillingLog.logger.m("Subscription purchases query failed because billing client is not ready.")
                callback.onPurchasesResult(billingClientResponse, emptyList())
                return@Runnable
            }

            val result = billingClient.f(skuType)

            // A null list becomes empty so the size log and the callback never see null.
            val purchaseHistoryRecordList = result.b() ?: emptyList()

            BillingLog.logger.i("Subscription query result code: ${result.c()} result size: ${purchaseHistoryRecordList.size}")

            // Passes the query's own result, not the stored setup response.
            callback.onPurchasesResult(result.a(), purchaseHistoryRecordList)
        })
    }

    /**
     * Query Google Play Billing for existing purchases.
     *
     * @param skuType SKU type to query
     * @param listener Listener to which result will be delivered.
     */
    fun queryPurchaseHistoryAsync(skuType: String, listener: PurchaseHistoryListener) {
        BillingLog.logger.c("Querying purchase history.")

        runWhenConnected(Runnable {
            if (billingClientResponse.b() != 0) {
                BillingLog.logger.m("Subscription purchases query failed because billing client is not ready.")
                listener.a(billingClientResponse, emptyList())
                return@Runnable
            }

            billingClient.e(skuType, listener)
        })
    }

    /**
     * Query Google Play Billing for SKU details.
     */
    fun querySkuDetailsAsync(skuType: String, skuList: List<String>, listener: SkuDetailsResponseListener) {
        // Querying SKU details can be done only after connection is established.
        runWhenConnected(Runnable {
            if (billingClientResponse.b() != 0) {
                BillingLog.logger.m("Subscription purchases query failed because billing client is not ready.")
                listener.a(billingClientResponse, emptyList())
                return@Runnable
            }

            val params = SkuDetailsParams.c().apply {
                b(skuList)
                c(skuType)
            }

            billingClient.g(params.a(), listener)
        })
    }

    /**
     * The outcome goes only to AcknowledgeResultLogger, so the caller gets no result back.
     */
    fun acknowledgePurchase(acknowledgePurchaseParams: AcknowledgePurchaseParams) {
        // Acknowledging purchases can be done only after connection is established.
        runWhenConnected(Runnable {
            billingClient.a(acknowledgePurchaseParams, AcknowledgeResultLogger)
        })
    }

    interface PurchasesCallback {
        fun onPurchasesResult(billingResult: BillingResult, purchases: List<Purchase>)
    }
}
