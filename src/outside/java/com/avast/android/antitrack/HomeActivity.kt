/*
 * Hosts the main screen, putting one fragment at a time into R.id.content by tag through
 * FragmentNavigator as bottom navigation items are picked. The navigation listener, the
 * subscription observer and instance-state saving all share selectedTab, subscriptionReceived and
 * subscriptionActive. The privacy status and browsers tabs show the expired dashboard, but only
 * once a subscription value has arrived and it is inactive. onCreate restores the tab, handles a
 * reports extra, attaches navigation and the subscription observer, then launches VPN detection.
 * onNewIntent relays other-VPN notifications and restarts the VPN when it is enabled but not
 * running.
 */
package com.avast.android.antitrack

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.avast.android.antitrack.core.BaseActivity
import com.avast.android.antitrack.core.Extras
import com.avast.android.antitrack.core.FragmentNavigator
import com.avast.android.antitrack.core.HomeInitializer
import com.avast.android.antitrack.core.OnboardingViewModel
import com.avast.android.antitrack.core.OtherVpnOffEvent
import com.avast.android.antitrack.core.OtherVpnOnEvent
import com.avast.android.antitrack.core.PreferenceDetailListener
import com.avast.android.antitrack.core.ReportsEvent
import com.avast.android.antitrack.core.SettingsStore
import com.avast.android.antitrack.core.SubscriptionManager
import com.avast.android.antitrack.core.VpnDetector
import com.avast.android.antitrack.settings.ui.SubPreferenceActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin

/**
 * First activity user sees after a user goes through onboarding.
 *
 * It contains a user dashboard and the other main tabs.
 */
class HomeActivity : BaseActivity(), PreferenceDetailListener {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, HomeActivity::class.java))
        }
    }

    /**
     * Runs during construction, before onCreate, so the initializer is called for every new
     * instance, including each recreation.
     */
    init {
        HomeInitializer.initialize()
    }

    /**
     * Holds the selected navigation item id, or 0 before any selection; onCreate treats 0 like the
     * privacy status tab.
     */
    private var selectedTab = 0
    /**
     * Stays false until the subscription observer first fires; until then tabs show their normal
     * fragments even though subscriptionActive is false.
     */
    private var subscriptionReceived = false
    /**
     * Last observed subscription state; updated only after the observer has acted on the new
     * value.
     */
    private var subscriptionActive = false

    private val subscription: SubscriptionManager by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<SubscriptionManager>() }

    private val vpnController: OnboardingViewModel by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<OnboardingViewModel>() }

    private val settings: SettingsStore by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<SettingsStore>() }

    /**
     * Records the item id before switching fragments so onSaveInstanceState keeps it; returning
     * true marks the item selected, while false for unknown ids leaves the selection as it was.
     */
    private val navigationListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->
        selectedTab = item.itemId
        return@OnNavigationItemSelectedListener when (item.itemId) {
            R.id.navigation_privacy_status -> {
                // Example: received true and active false gives the expired dashboard; received
                // false gives the dashboard whatever subscriptionActive holds.
                if (!subscriptionActive && subscriptionReceived) {
                    // subscription is known to be inactive
                    showExpiredDashboard()
                } else {
                    FragmentNavigator.showFragment(this, DASHBOARD_FRAGMENT_TAG, R.id.content)
                }
                true
            }
            R.id.navigation_reports -> {
                FragmentNavigator.showFragment(this, REPORTS_FRAGMENT_TAG, R.id.content)
                true
            }
            R.id.navigation_browsers -> {
                if (!subscriptionActive && subscriptionReceived) {
                    // subscription is known to be inactive
                    showExpiredDashboard()
                } else {
                    FragmentNavigator.showFragment(this, BROWSER_FRAGMENT_TAG, R.id.content)
                }
                true
            }
            R.id.navigation_settings -> {
                FragmentNavigator.showFragment(this, SETTINGS_FRAGMENT_TAG, R.id.content)
                true
            }
            else -> false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        if (savedInstanceState != null) {
            // getInt gives 0 when the key is missing, which falls back to the dashboard below.
            selectedTab = savedInstanceState.getInt(SELECTED_TAB_KEY)
        }
        // Opening with the reports extra selects the reports tab and dispatches a ReportsEvent;
        // selectedTab 2 is neither 0 nor the privacy item id, so the dashboard step below does not
        // replace the reports fragment.
        if (intent.hasExtra(Extras.reportsKey())) {
            selectedTab = 2
            // The navigation listener is attached only further down, so selecting the item here
            // does not pass through it.
            showReports()
            vpnController.dispatch(ReportsEvent.create())
        }
        if (selectedTab == 0 || selectedTab == R.id.navigation_privacy_status) {
            FragmentNavigator.showFragment(this, DASHBOARD_FRAGMENT_TAG, R.id.content)
        }
        val navigation = findViewById<BottomNavigationView>(R.id.navigation)
        navigation.setOnNavigationItemSelectedListener(navigationListener)

        // Bound to this activity's lifecycle; each value tells vpnManager about the change, and an
        // inactive value swaps in the expired dashboard when selectedTab is 0 or 1.
        subscription.subscriptionActive().observe(this, Observer {
            Log.d("s", "Subscription is active $it $subscriptionReceived")
            subscriptionReceived = true
            if (it) {
                vpnManager().onSubscriptionActive()
                if (!it) {
                    if (selectedTab == 0 || selectedTab == 1) {
                        showDashboard()
                    }
                }
            } else {
                vpnManager().onSubscriptionInactive()
                if (selectedTab == 0 || selectedTab == 1) {
                    showExpiredDashboard()
                }
            }
            subscriptionActive = it
        })

        // Runs on the main dispatcher inside lifecycleScope, so detection is cancelled if the
        // activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            VpnDetector.detect(this@HomeActivity, settings)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only intents carrying the notification extra are handled; values other than the two
        // known ones dispatch nothing but still reach the restart check.
        if (intent != null && intent.hasExtra("notification")) {
            if (intent.getStringExtra("notification") == "other_vpn_on") {
                vpnController.dispatch(OtherVpnOnEvent())
            } else if (intent.getStringExtra("notification") == "other_vpn_off") {
                vpnController.dispatch(OtherVpnOffEvent())
            }
            // Restarts only when the VPN is enabled yet not running, so a running or disabled VPN
            // is left alone.
            if (!vpnManager().isRunning()) {
                if (vpnManager().isEnabled()) {
                    vpnManager().start()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refreshState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the item id, not a position, matching what the listener writes.
        outState.putInt(SELECTED_TAB_KEY, selectedTab)
    }

    private fun showDashboard() {
        FragmentNavigator.showFragment(this, DASHBOARD_FRAGMENT_TAG, R.id.content)

        val navigation = findViewById<BottomNavigationView>(R.id.navigation)
        navigation.selectedItemId = R.id.navigation_privacy_status
    }

    private fun showExpiredDashboard() {
        FragmentNavigator.showFragment(this, EXPIRED_DASHBOARD_FRAGMENT_TAG, R.id.content)
    }

    private fun showReports() {
        val navigation = findViewById<BottomNavigationView>(R.id.navigation)
        navigation.selectedItemId = R.id.navigation_reports
        FragmentNavigator.showFragment(this, REPORTS_FRAGMENT_TAG, R.id.content)
    }

    /**
     * Each preference listener call opens SubPreferenceActivity with a fixed index: 0 technology
     * info, 1 FAQ, 2 what's new, 3 legal, 4 support.
     */
    override fun showTechnologyInfo() {
        SubPreferenceActivity.start(this, 0)
    }

    override fun showWhatsNew() {
        SubPreferenceActivity.start(this, 2)
    }

    override fun showFaq() {
        SubPreferenceActivity.start(this, 1)
    }

    override fun showLegal() {
        SubPreferenceActivity.start(this, 3)
    }

    override fun showSupport() {
        SubPreferenceActivity.start(this, 4)
    }
}

/**
 * Bundle key for selectedTab, and the tags FragmentNavigator uses to pick each fragment.
 */
private const val SELECTED_TAB_KEY = "mSelectedTab"
private const val DASHBOARD_FRAGMENT_TAG = "DashboardFragment"
private const val EXPIRED_DASHBOARD_FRAGMENT_TAG = "ExpiredDashboardFragment"
private const val REPORTS_FRAGMENT_TAG = "ReportsFragment"
private const val BROWSER_FRAGMENT_TAG = "BrowsersFragment"
private const val SETTINGS_FRAGMENT_TAG = "SettingsFragment"
