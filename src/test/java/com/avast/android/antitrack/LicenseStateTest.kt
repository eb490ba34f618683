/*
 * Exercises how the licence and the user's own switch decide whether protection runs, through
 * settings, the dashboard, the bottom navigation and a notification. Screens are driven by
 * SettingsScreens, which is built with the test's AppRule and holds the current activity scenario.
 * Each test grants its licence with rule.license. A restart is simulated by clearing
 * Billing.initialized and calling onCreate again, and tracking is stopped after every test.
 */
package com.avast.android.antitrack

import android.app.NotificationManager
import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.avast.android.antitrack.base.MainActivity
import com.avast.android.antitrack.ui.settings.ui.SettingsFragment
import com.avast.android.antitrack.ui.settings.ui.SettingsScreens
import com.avast.android.antitrack.ui.settings.ui.SubscriptionFragment
import com.avast.android.sdk.billing.Billing
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService

/** Who may run protection: a running licence, and the user's own on / off. */
@RunWith(RobolectricTestRunner::class)
class LicenseStateTest {

    @get:Rule
    val rule = AppRule()

    /**
     * Built with the same rule; the notification test replaces its scenario with one launched from
     * the notification's intent.
     */
    private val screens = SettingsScreens(rule)
    private val app: AntiTrackApplication get() = ApplicationProvider.getApplicationContext()

    @After
    fun stop() = app.antiTrackManager.stopTracking()

    private fun readyToProtect() {
        // A chosen browser and a null prepare result, meaning the VPN permission is granted, are
        // what starting protection needs besides a licence.
        app.antiTrackSettings.setEnabledBrowsers(listOf("com.android.chrome"))
        ShadowVpnService.setPrepareResult(null)
    }

    private fun tab(id: Int) {
        // Setting selectedItemId acts like a tap on that tab, and settle lets the navigation
        // finish.
        screens.scenario.onActivity { it.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = id }
        rule.settle()
    }

    private fun switch() = screens.current<SettingsFragment>().trackingProtectionPreference!!.performClick()

    // a licensed user whose protection is off: the switch starts it, Browsers opens, the subscription is active
    @Test
    fun licensedUserWithProtectionOffIsNotSentToPurchase() {
        // The expiry is 45 days from now.
        rule.license(45)
        readyToProtect()
        screens.openSettings()
        switch()
        // The switch starts tracking at once and leaves the user on settings.
        assertTrue(app.antiTrackManager.isRunning())
        assertEquals(R.id.settingsFragment, screens.destination())
        // A licensed user reaches Browsers itself, not the purchase screen.
        tab(R.id.browsersFragment)
        assertEquals(R.id.browsersFragment, screens.destination())
        tab(R.id.settingsFragment)
        val view = screens.open<SubscriptionFragment>(R.string.settings_key_subscriptions).requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.subscriptionActive)!!.visibility)
    }

    // an expired licence: the dashboard's enable button starts nothing
    @Test
    fun expiredUserCannotEnableProtection() {
        // An expiry one day in the past: a licence exists but has run out.
        rule.license(-1)
        readyToProtect()
        screens.openSettings()
        tab(R.id.privacyStatusFragment)
        screens.scenario.onActivity { it.findViewById<View>(R.id.enableProtectionButton)!!.performClick() }
        rule.settle()
        assertFalse(app.antiTrackManager.isRunning())
        assertNull(app.antiTrackManager.engine)
        // No engine and no service means the click is refused before anything starts.
        assertNull(shadowOf(app).nextStartedService)
    }

    // the switch turned off stays off on the dashboard and after the next process start's licence refresh
    @Test
    fun userOffHoldsOnTheDashboardAndAtTheNextStart() {
        rule.license()
        readyToProtect()
        // Protection is enabled directly, so the switch click below turns it off.
        app.antiTrackManager.enable()
        screens.openSettings()
        switch()
        assertFalse(app.antiTrackSettings.isTrackingProtectionEnabled())
        tab(R.id.privacyStatusFragment)
        assertEquals(R.id.privacyStatusFragment, screens.destination())
        assertFalse(app.antiTrackManager.isRunning())

        // Simulated next process start. Billing initialises again and refreshes the licence, which
        // must still read as licensed without turning protection back on.
        Billing.initialized = false
        app.onCreate()
        rule.settle()
        assertEquals(true, app.mBillingViewModel.licensed.value)
        assertFalse(app.antiTrackManager.isRunning())
    }

    // unlicensed: Browsers redirects to purchase, and Back leaves it for the dashboard with its bar
    @Test
    fun backLeavesThePurchaseScreenAfterARedirect() {
        // No licence is granted here, so Browsers redirects to purchase.
        screens.openSettings()
        tab(R.id.privacyStatusFragment)
        tab(R.id.browsersFragment)
        assertEquals(R.id.subscriptionsFragment, screens.destination())
        // Back from the redirected purchase screen must land on the dashboard, not on Browsers,
        // with the bottom bar visible.
        screens.scenario.onActivity { it.onBackPressed() }
        rule.settle()
        assertEquals(R.id.privacyStatusFragment, screens.destination())
        screens.scenario.onActivity { assertEquals(View.VISIBLE, it.findViewById<View>(R.id.bottomNavigation)!!.visibility) }
    }

    // a licensed user's tap on the attempts notification opens the reports
    @Test
    fun attemptsNotificationTapOpensReports() {
        rule.license()
        app.antiTrackSettings.setOnboardingFinished()
        app.mBillingViewModel.refreshLicenseStatus(false) // as the app's start does once onboarding is done
        rule.settle()
        assertEquals(true, app.mBillingViewModel.licensed.value)
        app.mBillingViewModel.mAtNotificationManager.showTrackingAttemptsNotification(100)
        // The last posted notification is the one just shown.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        // The content intent's saved intent is launched as a new scenario, as a tap would do, and
        // must open the reports.
        screens.scenario = ActivityScenario.launch<MainActivity>(shadowOf(posted.contentIntent).savedIntents.last())
        rule.settle()
        assertEquals(R.id.reportsFragment, screens.destination())
    }
}
