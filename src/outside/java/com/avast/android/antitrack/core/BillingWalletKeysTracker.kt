/*
 * Wraps a BillingTracker and keeps its own list copy of the given wallet keys.
 */
package com.avast.android.antitrack.core

import com.avast.android.sdk.billing.tracking.BillingTracker

class BillingWalletKeysTracker(billingTracker: BillingTracker,
    walletKeys: Collection<String>) : BillingTrackerWrapper(billingTracker) {

    val walletKeys = walletKeys.toList()
}
