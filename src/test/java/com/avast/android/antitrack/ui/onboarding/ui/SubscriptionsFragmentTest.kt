/*
 * Tests the purchase screen, SubscriptionsFragment, inside a running MainActivity. Most tests
 * reach it through onboarding's subscriptions button and then work on the fragment passed to their
 * block. One test opens it from the settings switch while offline, to reach the retry screen. The
 * last test calls the billing view model and SubscriptionAdapter directly to check which offers
 * each variant gets and how the saving percentage is worked out. Purchase events are detected
 * through ShadowLog lines under the Burger.events tag. Toasts are detected through ShadowToast.
 */
package com.avast.android.antitrack.ui.onboarding.ui

import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.avast.android.antitrack.AntiTrackApplication
import com.avast.android.antitrack.AppRule
import com.avast.android.antitrack.R
import com.avast.android.antitrack.base.MainActivity
import androidx.navigation.fragment.findNavController
import com.avast.android.antitrack.core.BillingCore
import com.avast.android.antitrack.core.SubscriptionAdapter
import com.avast.android.antitrack.ui.settings.ui.SettingsFragment
import com.avast.android.antitrack.ui.settings.ui.SettingsScreens
import com.avast.android.sdk.billing.model.Offer
import com.avast.android.sdk.billing.model.Period
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp") // tall enough for every offer row
class SubscriptionsFragmentTest {

    @get:Rule
    val rule = AppRule()

    private val app: AntiTrackApplication get() = ApplicationProvider.getApplicationContext()

    /** Opens the purchase screen as the user does: onboarding's "view subscriptions" button. */
    private fun onPurchaseScreen(block: (SubscriptionsFragment) -> Unit) {
        // Launches through the launcher intent, so the app starts on onboarding, where the
        // subscriptions button lives.
        ActivityScenario.launch<MainActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            .onActivity { activity ->
                rule.settle()
                activity.findViewById<View>(R.id.subscriptionsButton)!!.performClick()
                rule.settle()
                val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                // Fails early if the tap did not open the purchase screen, before the block casts
                // the primary fragment.
                assertEquals(R.id.subscriptionsFragment, host.navController.currentDestination?.id)
                block(host.childFragmentManager.primaryNavigationFragment as SubscriptionsFragment)
            }
    }

    /**
     * Reads the text of the TextView with this id inside a row. The !! makes a missing view fail
     * the test.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    // variant A offers as rows (a trial was found on onboarding, so the yearly row is the trial one)
    @Test
    fun purchaseScreenListsOffers() = onPurchaseScreen { fragment ->
        val rows = fragment.binding.subscriptionsList.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
        assertEquals(listOf("1 month", "6 months", "1 year"), rows.map { it.text(R.id.subscriptionTitle) })
        // The trial row shows $0.00 as its price, and its yearly price moves into the total-price
        // line checked next.
        assertEquals(listOf("$4.99", "$19.99", "$0.00"), rows.map { it.text(R.id.subscriptionPrice) })
        // The 1-year row is the trial offer, so its total text describes the free period followed
        // by the yearly charge.
        assertEquals("7 days free, then $29.99 billed yearly", rows[2].text(R.id.subscriptionTotalPrice))
        // 50% matches the saving percentage checked in variantOffersAndSavingPercent.
        assertEquals("Best deal: save 50%", rows[2].text(R.id.subscriptionBestDeal))
        assertEquals(View.VISIBLE, rows[2].findViewById<View>(R.id.subscriptionFreeTrial)!!.visibility)
        // Because a trial offer is listed, the footer shows the trial version of the regulations
        // text.
        assertEquals(fragment.getString(R.string.subscriptions_regulations_trial), fragment.binding.subscriptionsInfo.text.toString())
    }

    // unpaid purchase: the failure event is sent and the purchase progress hides
    @Test
    fun unpaidPurchaseSendsFailureAndHidesProgress() = onPurchaseScreen { fragment ->
        fragment.binding.subscriptionsList.getChildAt(0).performClick()
        rule.settle()
        // A purchase session event counts as sent when a log line under this tag starts with this
        // prefix.
        assertTrue(ShadowLog.getLogsForTag("Burger.events").any { it.msg.startsWith("Added event:\nPurchaseSessionEvent") })
        assertEquals(false, app.mBillingViewModel.purchaseProgress.value)
        // The progress view must hide along with purchaseProgress going false.
        assertEquals(View.GONE, fragment.binding.contentPurchaseProgress.purchaseProgressView.visibility)
    }

    // "already purchased": the licence server refuses a code, and an empty code the same way
    @Test
    fun refusedAndEmptyCodesShowFailureToast() = onPurchaseScreen { fragment ->
        listOf("ABCD-EFGH-IJKL", "").forEachIndexed { index, code ->
            fragment.binding.alreadyPurchased.performClick()
            // Runs the pending transaction that shows the dialog fragment, so findFragmentByTag
            // can find it.
            fragment.parentFragmentManager.executePendingTransactions()
            val dialog = fragment.parentFragmentManager.findFragmentByTag("VoucherDialogFragment") as DialogFragment
            dialog.requireView().findViewById<TextView>(R.id.activationCode)!!.text = code
            dialog.requireView().findViewById<View>(R.id.dialogConfirm)!!.performClick()
            rule.settle()
            assertEquals(index + 1, ShadowToast.shownToastCount())
            assertEquals(fragment.getString(R.string.subscriptions_voucher_failed), ShadowToast.getTextOfLatestToast())
        }
    }

    // no connection: the retry screen (purchase opened by the settings switch); Retry once the
    // connection is back shows offers that can be bought
    @Test
    fun retryShowsOffersOnceConnected() {
        // Keeps the current network so it can be restored before Retry.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetworkInfo
        // A null active network makes the device look offline, so the purchase screen shows its
        // no-connection layout.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // Opens purchase from the settings tracking-protection switch, which leads to purchase
        // when there is no licence.
        val screens = SettingsScreens(rule).openSettings()
        screens.current<SettingsFragment>().trackingProtectionPreference!!.performClick()
        rule.settle()
        val fragment = screens.current<SubscriptionsFragment>()
        assertEquals(View.VISIBLE, fragment.binding.noConnectionLayout.visibility)
        // Restores the saved network. The retry tap then loads offers instead of showing the
        // no-connection layout again.
        shadowOf(connectivity).setActiveNetworkInfo(network)
        fragment.binding.noConnectionContent.retryButton.performClick()
        rule.settle()
        assertEquals(View.VISIBLE, fragment.binding.subscriptionsList.visibility)
        fragment.binding.subscriptionsList.getChildAt(0).performClick()
        rule.settle()
        // After retry, a tapped offer starts a real purchase flow, shown by the purchase session
        // event.
        assertTrue(ShadowLog.getLogsForTag("Burger.events").any { it.msg.startsWith("Added event:\nPurchaseSessionEvent") })
    }

    // offer filtering: trial offers only once a trial was found (then without the plain yearly one); saving %
    // once licensed (a test's own grant) the onboarding subscription is marked and the start destination opens
    @Test
    fun licenceOpensStartDestination() = onPurchaseScreen { fragment ->
        val navController = fragment.findNavController()
        // A licence valid for one day (86,400,000 ms).
        BillingCore.getInstance().grantLicenseForTest(System.currentTimeMillis() + 86_400_000L)
        app.mBillingViewModel.checkAlreadyPremiumUser()
        rule.settle()
        // Becoming licensed must also mark the onboarding subscription step as finished.
        assertTrue(app.antiTrackSettings.isOnboardingSubscriptionFinished())
        assertEquals(R.id.configurationFragment, navController.currentDestination?.id)
    }

    @Test
    fun variantOffersAndSavingPercent() {
        val viewModel = app.mBillingViewModel
        // Turns each offer into a pair of its period and its trial period, so offer lists can be
        // compared as plain values.
        fun periods(offers: List<Offer>) = offers.map { it.prcatPeriod to it.prcatTrialPeriod }
        // No trial found: variant A lists the three plain offers, month, six months and year.
        viewModel.offerPair.value = Pair(null, null)
        val plain = viewModel.getVariantOffers("A")
        assertEquals(listOf(Period.MONTH to Period.NONE, Period.SIX_MONTHS to Period.NONE, Period.YEAR to Period.NONE), periods(plain))
        // With a trial offer found, the plain yearly offer is swapped for the yearly offer with a
        // one-week trial. The month and six-month offers stay as they were.
        viewModel.offerPair.value = Pair(viewModel.findTrialOffer(), null)
        assertEquals(listOf(Period.MONTH to Period.NONE, Period.SIX_MONTHS to Period.NONE, Period.YEAR to Period.WEEK),
            periods(viewModel.getVariantOffers("A")))
        // Variant B has no offers at all.
        assertTrue(viewModel.getVariantOffers("B").isEmpty())
        // 4.99 a month = 59.88 a year against 29.99 a year
        assertEquals(50L, SubscriptionAdapter(app, plain, {}, {}).calculateSavingPercent())
    }
}
