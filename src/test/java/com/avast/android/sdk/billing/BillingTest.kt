/*
 * Checks, under Robolectric, how the billing SDK answers a user who has paid nothing: a purchase
 * fails as cancelled by the user, and analyze, voucher and wallet-key activation each fail with
 * their own exception type. It also checks that getOffers returns a list of four, and that after
 * BillingCore.grantLicenseForTest every way of reading the licence reports the granted expiry.
 * Every test goes through Billing.getInstance(), so init must have run initSdk first.
 */
package com.avast.android.sdk.billing

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.avast.android.antitrack.core.BillingConfigProvider
import com.avast.android.antitrack.core.BillingCore
import com.avast.android.sdk.billing.exception.BillingAnalyzeException
import com.avast.android.sdk.billing.exception.BillingPurchaseException
import com.avast.android.sdk.billing.exception.BillingVoucherException
import com.avast.android.sdk.billing.exception.BillingWalletKeyException
import com.avast.android.sdk.billing.model.Period
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.avast.android.antitrack.AppRule
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * application = Application runs each test with the framework's plain Application rather than any
 * application class the manifest names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BillingTest {

    @get:Rule
    val rule = AppRule()

    @Before
    fun init() {
        // initSdk runs only while Billing.initialized is false, so the SDK is configured once and
        // later tests reuse it.
        if (!Billing.initialized) {
            Billing.initSdk(BillingConfigProvider().createConfig(ApplicationProvider.getApplicationContext(), "test-guid", "1.0.7"))
        }
    }

    @Test
    fun unpaidPurchaseEndsCancelled() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val offer = Billing.getInstance().getOffers(null).first()
        // assertThrows hands back the exception, so its error code can be checked and not just its
        // type.
        val e = assertThrows(BillingPurchaseException::class.java) { Billing.getInstance().purchase(activity, offer, null) }
        assertEquals(BillingPurchaseException.ErrorCode.USER_CANCELLED, e.errorCode)
    }

    @Test
    fun licenceServerRefusesCodes() {
        assertThrows(BillingAnalyzeException::class.java) { Billing.getInstance().analyze("ABCD-EFGH") }
        assertThrows(BillingVoucherException::class.java) { Billing.getInstance().activateVoucher("ABCD-EFGH", null, null) }
        assertThrows(BillingWalletKeyException::class.java) { Billing.getInstance().activateWalletKey("WK-1234", null) }
    }

    @Test
    fun offersComeFromTheCatalogue() {
        val offers = Billing.getInstance().getOffers(null)
        assertEquals(4, offers.size)
        assertTrue(offers.all { it.id.contains("_a") })
        val monthly = offers.first { it.prcatPeriod == Period.MONTH }
        assertEquals("at.sub.monthly", monthly.providerSku)
        assertEquals("$4.99", monthly.localizedPrice)
        // 4990000 micros is the $4.99 price times 1,000,000.
        assertEquals(4990000L, monthly.storePriceMicros)
        // offers[1] depends on the order getOffers returns, unlike the monthly lookup by period.
        assertEquals(Period.SIX_MONTHS, offers[1].prcatPeriod)
        assertEquals(Period.WEEK, offers.first { it.prcatTrialPeriod != Period.NONE }.prcatTrialPeriod)
    }

    @Test
    fun testGrantGivesLicenceWithItsExpiry() {
        // 86,400,000 ms is 24 hours, so the licence expires a day from now.
        val expiration = System.currentTimeMillis() + 86_400_000L
        BillingCore.getInstance().grantLicenseForTest(expiration)
        assertEquals(expiration, Billing.getInstance().license.expiration)
        assertEquals(expiration, Billing.getInstance().findLicense("GOOGLE_PLAY", null).expiration)
        assertEquals(expiration, Billing.getInstance().refreshLicense(null).expiration)
    }
}
