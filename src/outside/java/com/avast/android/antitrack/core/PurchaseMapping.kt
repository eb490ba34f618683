/*
 * Maps billing-library purchase and purchase-history records to PurchaseItem, with the caller
 * supplying the SkuDetailItem. History records get fixed values: not acknowledged, an empty token
 * and UNSPECIFIED_STATE.
 */
package com.avast.android.antitrack.core

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord

/**
 * purchaseState uses c() as an index into PurchaseState.values(), so the enum's order must match
 * those values.
 */
fun Purchase.toPurchaseItem(jc: SkuDetailItem) = PurchaseItem(
    isAcknowledged = i(),
    token = a(),
    sku = jc,
    originalJson = e(),
    signature = d(),
    purchaseState = PurchaseItem.PurchaseState.values()[c()],
    purchaseTime = f(),
    orderId = b(),
    isAutoRenewing = h()
)

fun PurchaseHistoryRecord.toPurchaseItem(jc: SkuDetailItem) = PurchaseItem(
    isAcknowledged = false,
    token = "",
    purchaseState = PurchaseItem.PurchaseState.UNSPECIFIED_STATE,
    sku = jc,
    originalJson = c(),
    signature = b(),
    purchaseTime = d(),
    orderId = a(),
    isAutoRenewing = false
)
