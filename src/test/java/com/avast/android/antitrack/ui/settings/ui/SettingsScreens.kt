/*
 * Test helper that drives the settings screens of one MainActivity. openSettings must run first:
 * it launches the activity into the lateinit scenario, and every other method reads that scenario.
 * open taps a preference and returns the screen it opens, current returns the shown destination
 * fragment, and destination returns its navigation id. Each navigation settles the rule first, so
 * the next lookup sees the new screen.
 */
package com.avast.android.antitrack.ui.settings.ui

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.avast.android.antitrack.AntiTrackApplication
import com.avast.android.antitrack.AppRule
import com.avast.android.antitrack.R
import com.avast.android.antitrack.base.MainActivity

/** Opens the settings tab as the app does (onboarding finished, then the tab) and its sub-screens. */
class SettingsScreens(private val rule: AppRule) {

    /**
     * Read on every access, so it always returns the context of the current test's application.
     */
    val app: AntiTrackApplication get() = ApplicationProvider.getApplicationContext()

    /**
     * Accessing this before openSettings throws UninitializedPropertyAccessException.
     */
    lateinit var scenario: ActivityScenario<MainActivity>

    fun openSettings(): SettingsScreens {
        // Marked before launch, so the app starts past onboarding and can reach the settings
        // destination.
        app.antiTrackSettings.setOnboardingFinished()
        scenario = ActivityScenario.launch<MainActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        rule.settle()
        scenario.onActivity { navController(it).navigate(R.id.settingsFragment) }
        rule.settle()
        return this
    }

    /** Taps the settings entry with this key and returns the screen it opens. */
    fun <T : Fragment> open(keyId: Int): T {
        // Looks up the preference by its key string on the settings screen. The !! fails when that
        // key is not there.
        scenario.onActivity { activity ->
            current<SettingsFragment>().findPreference<Preference>(activity.getString(keyId))!!.performClick()
        }
        rule.settle()
        // Read after settling, so the result is the screen the tap opened and not the settings
        // screen.
        return current()
    }

    fun navController(activity: MainActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> current(): T {
        // onActivity blocks until its block has run on the main thread, so this captured variable
        // holds the fragment by the time it is returned.
        var fragment: Fragment? = null
        scenario.onActivity { activity ->
            fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                .childFragmentManager.primaryNavigationFragment
        }
        // The cast to T is unchecked because of erasure. A wrong type surfaces as a
        // ClassCastException where the caller uses the result.
        return fragment as T
    }

    /**
     * Null when the controller has no current destination.
     */
    fun destination(): Int? {
        var id: Int? = null
        scenario.onActivity { id = navController(it).currentDestination?.id }
        return id
    }
}
