// Stand-in for the billing SDK's Google Play store provider (the real one wraps the Play Billing
// library, which is not on Maven Central). It only names the store; the stand-in BillingCore
// answers every store call itself.
package com.avast.android.antitrack.core

import android.content.Context
import com.avast.android.sdk.billing.interfaces.BillingProvider

class StoreBillingProvider : BillingProvider {

    private var context: Context? = null

    fun initialize(context: Context) {
        this.context = context.applicationContext
    }

    override fun getName(): String = "GOOGLE_PLAY"

    override fun getVersion(): String = "stand-in"
}
