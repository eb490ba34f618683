/*
 * Extends BillingProvider with three calls, for purchases, subscriptions and product details. Each
 * takes a request object and returns its result directly.
 */
package com.avast.android.antitrack.core

import com.avast.android.sdk.billing.interfaces.BillingProvider

interface ExtendedBillingProvider : BillingProvider {
    fun getPurchaseResult(request: PurchaseRequest): PurchaseResult
    fun getSubscriptionInfo(request: SubscriptionRequest): SubscriptionInfo
    fun getProductDetails(request: ProductDetailsRequest): ProductDetailsResult

}
