/*
 * Drives the first-run configuration with a real MainActivity scenario, from onboarding through
 * the certificate page and the VPN page to the main screen. Each step clicks a button and checks
 * the system intent it fires. comeBack then plays leaving for the system screen and returning,
 * which is when the pager or the navigation moves on. Whether the VPN step passes depends on
 * ShadowVpnService's prepare result: null means the permission is granted, and without that
 * setting the page stays put.
 */
package com.avast.android.antitrack

import android.app.Activity
import android.os.Looper
import android.security.KeyChain
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.avast.android.antitrack.antitracking.AntiTrackService
import com.avast.android.antitrack.base.MainActivity
import com.avast.android.antitrack.core.BillingCore
import com.avast.android.antitrack.core.InterceptionEngine
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ConfigurationTest {

    @get:Rule
    val rule = AppRule()

    private val app: AntiTrackApplication get() = ApplicationProvider.getApplicationContext()

    /**
     * Reads the current destination id from the NavController inside the nav host fragment; it is
     * null if no destination is set yet.
     */
    private fun destination(activity: Activity) =
        ((activity as MainActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController.currentDestination?.id

    /** Lets background work post, then runs the main looper's clock on, so pages scroll into place. */
    private fun settle() {
        rule.settle()
        // idleFor moves the paused main looper's clock one second ahead, so delayed posts such as
        // the pager's scroll also run; idle alone runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** Leaves the app for a system screen and comes back. */
    private fun ActivityScenario<MainActivity>.comeBack() {
        // Dropping to STARTED and rising back to RESUMED replays onPause and onResume, the
        // callbacks through which the screens react to a return.
        moveToState(Lifecycle.State.STARTED)
        moveToState(Lifecycle.State.RESUMED)
        settle()
    }

    /** A licensed first start: onboarding's Continue opens the configuration. */
    private fun launchLicensed(): ActivityScenario<MainActivity> {
        // Installed before launch so the app's browser lookup finds one on this first start.
        installBrowser("com.android.chrome")
        BillingCore.getInstance().grantLicenseForTest(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30))
        val scenario = ActivityScenario.launch<MainActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // Twenty rounds, about a second, let the licensed start reach onboarding before Continue
        // is clicked.
        rule.settle(20)
        scenario.onActivity { it.findViewById<View>(R.id.continueButton)!!.performClick() }
        settle()
        return scenario
    }

    // licensed onboarding -> certificate page (install) -> VPN page (permission) -> main screen
    @Test
    fun certificateThenVpnThenMainScreen() {
        val scenario = launchLicensed()
        scenario.onActivity { activity ->
            assertEquals(R.id.configurationFragment, destination(activity))
            // Page 0 is the certificate page.
            assertEquals(0, activity.findViewById<ViewPager2>(R.id.viewPager)!!.currentItem)
            activity.findViewById<View>(R.id.installCertificateButton)!!.performClick()
            // The click's intent must be KeyChain's install action, carrying the engine's CA
            // certificate bytes as the certificate extra.
            val install = shadowOf(activity).nextStartedActivity
            assertEquals(KeyChain.createInstallIntent().action, install.action)
            assertArrayEquals(InterceptionEngine.caCertificate, install.getByteArrayExtra(KeyChain.EXTRA_CERTIFICATE))
        }
        scenario.comeBack()

        scenario.onActivity { activity ->
            assertEquals(1, activity.findViewById<ViewPager2>(R.id.viewPager)!!.currentItem)
            activity.findViewById<View>(R.id.startButton)!!.performClick()
            // No prepare result has been set yet, so the VPN page asks for the permission through
            // a screen started for a result.
            assertNotNull(shadowOf(activity).nextStartedActivityForResult)
        }
        // Set before coming back, so the return finds the permission granted.
        ShadowVpnService.setPrepareResult(null) // the user grants the VPN permission
        scenario.comeBack()

        scenario.onActivity { activity ->
            assertEquals(R.id.privacyStatusFragment, destination(activity))
            assertTrue(app.antiTrackSettings.isOnboardingFinished())
            // Finishing configuration both marks onboarding as done and starts AntiTrackService.
            assertEquals(AntiTrackService::class.java.name, shadowOf(app).nextStartedService.component?.className)
            assertTrue(app.antiTrackManager.isProtectionEnabled)
        }
    }

    // a refused VPN permission keeps the VPN page
    @Test
    fun refusedPermissionStaysOnVpnPage() {
        val scenario = launchLicensed()
        // The same steps as the first test, but the prepare result is never set to null, so the
        // return finds no permission.
        scenario.onActivity { it.findViewById<View>(R.id.installCertificateButton)!!.performClick() }
        scenario.comeBack()
        scenario.onActivity { it.findViewById<View>(R.id.startButton)!!.performClick() }
        scenario.comeBack()

        scenario.onActivity { activity ->
            assertEquals(R.id.configurationFragment, destination(activity))
            assertEquals(1, activity.findViewById<ViewPager2>(R.id.viewPager)!!.currentItem)
            assertFalse(app.antiTrackSettings.isOnboardingFinished())
        }
    }
}
