/*
 * Robolectric tests of how MainActivity starts: a first start lands on onboarding, an installed
 * VPN service raises a dialog only once, and a raised privacy policy version after an app update
 * routes to PrivacyPolicyUpdateActivity. Each test starts the activity through the package's
 * launch intent or through Robolectric's activity builder. It then checks the navigation graph's
 * current destination, view visibility, the dialogs still showing or the intents the activity
 * started. Flags stored through app.antiTrackSettings carry state from one launch to the next
 * within one test.
 */
package com.avast.android.antitrack

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.ServiceInfo
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.avast.android.antitrack.base.MainActivity
import com.avast.android.antitrack.ui.overlay.PrivacyPolicyUpdateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @get:Rule
    val rule = AppRule()

    private val app: AntiTrackApplication get() = ApplicationProvider.getApplicationContext()

    /**
     * Launches through the package's own launcher intent, as a home screen tap would, and calls
     * rule.settle() before returning the scenario, so every assertion runs after that call.
     */
    private fun launch() = ActivityScenario.launch<MainActivity>(
        app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    ).also { rule.settle() }

    /**
     * Each shown dialog is cast to the AppCompat AlertDialog and read through AppCompat's
     * alertTitle id, so a showing dialog of another type makes the cast throw and fails the test.
     */
    private fun dialogTitles() = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .map { (it as AlertDialog).findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString() }

    // the launcher opens onboarding on a first start, with no bars and the Android 11 dialog
    @Test
    fun launcherOpensOnboardingFirst() {
        launch().onActivity { activity ->
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            assertEquals(R.id.onboardingFragment, host.navController.currentDestination?.id)
            assertEquals(View.GONE, activity.findViewById<View>(R.id.bottomNavigation)!!.visibility)
            assertEquals(View.GONE, activity.findViewById<View>(R.id.toolbar)!!.visibility)
            assertTrue(dialogTitles().contains(activity.getString(R.string.android11_not_supported_title)))
            // Back on the onboarding start destination finishes the activity rather than moving to
            // another screen.
            activity.onBackPressed()
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun otherVpnDialogShowsOnce() {
        // Registers a package whose service requires BIND_VPN_SERVICE; with it installed, the
        // first launch must show the other-VPN dialog and store that it was shown.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.vpn"
            services = arrayOf(ServiceInfo().apply {
                packageName = "com.example.vpn"
                name = "com.example.vpn.Service"
                permission = "android.permission.BIND_VPN_SERVICE"
            })
        })
        val title = app.getString(R.string.other_vpn_installed_dialog_title)
        val first = launch()
        assertTrue(dialogTitles().contains(title))
        assertTrue(app.antiTrackSettings.isOtherVpnDialogShown())
        // The first scenario is closed before relaunching; the second launch must not show the
        // title again because the shown flag was stored.
        first.close()
        launch()
        assertFalse(dialogTitles().contains(title))
    }

    // a raised policy version opens the update screen after an update; accepting stores it
    @Test
    fun policyUpdateOpensAndAcceptStoresVersion() {
        val info = app.packageManager.getPackageInfo(app.packageName, 0)
        // Puts lastUpdateTime one second after firstInstallTime, so the package reads as updated;
        // freshInstallSeesNoPolicyUpdate leaves the package info as it is and expects nothing to
        // be started.
        info.lastUpdateTime = info.firstInstallTime + 1000
        shadowOf(app.packageManager).installPackage(info)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Takes the first intent MainActivity started during setup and passes it on unchanged, so
        // the update screen gets the same extras.
        val next: Intent = shadowOf(main).nextStartedActivity
        assertEquals(PrivacyPolicyUpdateActivity::class.java.name, next.component?.className)

        val update = Robolectric.buildActivity(PrivacyPolicyUpdateActivity::class.java, next).setup().get()
        update.findViewById<View>(R.id.acceptButton)!!.performClick()
        // Accepting stores the value of the privacy_policy_version integer resource as the version
        // shown, then finishes the screen.
        assertEquals(app.resources.getInteger(R.integer.privacy_policy_version), app.antiTrackSettings.getPrivacyPolicyVersionShown())
        assertTrue(update.isFinishing)
    }

    @Test
    fun freshInstallSeesNoPolicyUpdate() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }
}
