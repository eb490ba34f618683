/*
 * Tests the expired-licence screens through a real MainActivity and its navigation graph. One test
 * navigates to the expired screen and taps purchase, then checks which source the opened purchase
 * screen records. The others open the expired overlay by deep link, just as the notification does,
 * and check its text, its offer price and how it closes. Each step settles the rule before
 * asserting. Views are read from the fragment's binding or found by id, and the shown screen is
 * taken from the nav host's primary navigation fragment.
 */
package com.avast.android.antitrack.ui.dashboard.ui

import android.os.Bundle
import android.view.View
import androidx.navigation.NavDeepLinkBuilder
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.avast.android.antitrack.AntiTrackApplication
import com.avast.android.antitrack.AppRule
import com.avast.android.antitrack.R
import com.avast.android.antitrack.base.MainActivity
import com.avast.android.antitrack.core.BillingCore
import com.avast.android.antitrack.tracking.events.billing.PurchaseTemplateEvent
import com.avast.android.antitrack.ui.onboarding.ui.SubscriptionsFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExpiredScreensTest {

    @get:Rule
    val rule = AppRule()

    private val app: AntiTrackApplication get() = ApplicationProvider.getApplicationContext()

    /**
     * The nav host's child fragment manager holds the destination fragments, and its
     * primaryNavigationFragment is the one currently shown.
     */
    private fun MainActivity.host() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /** Opens the overlay as the expiration notification does: a deep link with its counter. */
    private fun onOverlay(counter: Int, block: (MainActivity, ExpiredOverlayFragment) -> Unit) {
        // The expiration_counter argument picks the overlay's message: counter 2 shows text_2 and
        // counter 1 shows text_1. editIntentAt(0) takes the first intent of the built task stack,
        // the one that launches MainActivity on the overlay destination.
        val intent = NavDeepLinkBuilder(app)
            .setGraph(R.navigation.nav_graph)
            .setDestination(R.id.expiredOverlayFragment)
            .setArguments(Bundle().apply { putInt("expiration_counter", counter) })
            .createTaskStackBuilder().editIntentAt(0)!!
        ActivityScenario.launch<MainActivity>(intent).onActivity { activity ->
            rule.settle()
            // Confirms the deep link really landed on the overlay before the block gets its
            // fragment cast as ExpiredOverlayFragment.
            assertEquals(R.id.expiredOverlayFragment, activity.host().navController.currentDestination?.id)
            block(activity, activity.host().childFragmentManager.primaryNavigationFragment as ExpiredOverlayFragment)
        }
    }

    // the expired screen's purchase button opens the purchase screen from EXPIRED
    @Test
    fun expiredScreenOpensPurchaseFromExpired() {
        // Starts the app through the package's launcher intent, as a tap on the icon would.
        ActivityScenario.launch<MainActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            .onActivity { activity ->
                rule.settle()
                // Jumps straight to the expired destination by id, without going through a licence
                // expiry.
                activity.host().navController.navigate(R.id.expiredFragment)
                rule.settle()
                activity.findViewById<View>(R.id.purchaseButton)!!.performClick()
                rule.settle()
                val purchase = activity.host().childFragmentManager.primaryNavigationFragment as SubscriptionsFragment
                // The purchase tracker's source must be EXPIRED, which shows the purchase screen
                // was opened from the expired screen and not from somewhere else.
                assertEquals(PurchaseTemplateEvent.InvokedFrom.EXPIRED, purchase.purchaseTracker.source)
            }
    }

    // the overlay shows its state's text and the expired-user offer; dismiss closes it
    @Test
    fun overlayShowsStateTextAndOfferThenDismisses() = onOverlay(2) { activity, overlay ->
        assertEquals(app.getString(R.string.notification_engagement_expired_overlay_text_2), overlay.binding.expiredDescriptionText.text.toString())
        // The expected text includes a trailing space, so it must match the shown text exactly.
        assertEquals("Renew for $29.99 ", overlay.binding.billingPrice.text.toString())
        assertEquals(View.VISIBLE, overlay.binding.activateNowButton.visibility)
        overlay.binding.dismissButton.performClick()
        rule.settle()
        // Dismissing the overlay leaves the user on onboarding.
        assertEquals(R.id.onboardingFragment, activity.host().navController.currentDestination?.id)
    }

    // the overlay closes once the user is licensed (a test's own grant)
    @Test
    fun overlayClosesWhenLicensed() = onOverlay(1) { activity, overlay ->
        assertEquals(app.getString(R.string.notification_engagement_expired_overlay_text_1, 0), overlay.binding.expiredDescriptionText.text.toString())
        // 86,400,000 ms is one day, so this grants a licence that is still valid.
        BillingCore.getInstance().grantLicenseForTest(System.currentTimeMillis() + 86_400_000L)
        // Re-checking the licence flips licensed to true, and the overlay is expected to react to
        // that by navigating away to onboarding on its own.
        app.mBillingViewModel.checkAlreadyPremiumUser()
        rule.settle()
        assertEquals(R.id.onboardingFragment, activity.host().navController.currentDestination?.id)
    }
}
