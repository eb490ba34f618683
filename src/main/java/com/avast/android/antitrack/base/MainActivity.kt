/*
 * Hosts the app's navigation graph, picks its start screen from billing and AntiTrackManager
 * state, and ties the toolbar, bottom navigation and tab layout to it. Intents received in
 * onCreate and onNewIntent both go through handleIntent, which tracks notification deep links and
 * may clear a pending notification. A destination listener hides chrome and, while billing isn't
 * running, redirects the privacy-status and browsers screens to purchase. An observer on the
 * licensed state moves the user to purchase success or back to purchase. onStart/onStop register
 * and unregister with antiTrackManager, and onResume recreates a five-second ticker that onPause
 * cancels and that drives an optional debug loop adding fake trackers.
 */
package com.avast.android.antitrack.base

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.avast.android.antitrack.R
import com.avast.android.antitrack.core.ActivityMainBinding
import com.avast.android.antitrack.core.AntiTrackManager
import com.avast.android.antitrack.core.AntiTrackNotifications
import com.avast.android.antitrack.core.AntiTrackRepository
import com.avast.android.antitrack.core.AntiTrackViewModel
import com.avast.android.antitrack.core.AppSettings
import com.avast.android.antitrack.core.BillingViewModel
import com.avast.android.antitrack.core.BurgerTracker
import com.avast.android.antitrack.core.ConfirmDialog
import com.avast.android.antitrack.core.EngagementConfig
import com.avast.android.antitrack.core.FingerprintManager
import com.avast.android.antitrack.core.InjectingActivity
import com.avast.android.antitrack.core.LoadingListener
import com.avast.android.antitrack.core.OtherVpnOffOpenedEvent
import com.avast.android.antitrack.core.OtherVpnOnEvent
import com.avast.android.antitrack.core.PurchaseNavDirectionsFactory
import com.avast.android.antitrack.core.ScanResultMapper
import com.avast.android.antitrack.core.Tracker
import com.avast.android.antitrack.core.TrackingManager
import com.avast.android.antitrack.core.VpnUtils
import com.avast.android.antitrack.core.isFreshInstall
import com.avast.android.antitrack.ui.overlay.PrivacyPolicyUpdateActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import java.util.Date
import javax.inject.Inject
import kotlin.random.Random

/** Where NavDeepLinkBuilder puts a deep link's arguments in the intent. */
private const val DEEP_LINK_EXTRAS = "android-support-nav:controller:deepLinkExtras"

class MainActivity : InjectingActivity(), LoadingListener {
    /**
     * Emits Unit every 5000 ms with no initial delay. A cancelled ticker channel can't be
     * restarted, so onResume swaps in a fresh one.
     */
    private var attemptTimer: ReceiveChannel<Unit> = ticker(5000, 0)

    @Inject
    lateinit var antiTrackSettings: AppSettings

    @Inject
    lateinit var antiTrackRepository: AntiTrackRepository

    @Inject
    lateinit var digitalFingerprintProvider: FingerprintManager

    @Inject
    lateinit var trackingManager: TrackingManager

    @Inject
    lateinit var antiTrackManager: AntiTrackManager

    @Inject
    lateinit var mBurgerTracker: BurgerTracker

    // Debug aid: stores a fake tracker with a random domain on every timer tick.
    private fun debugTrackingAttempts() {
        // The for loop reads attemptTimer once, when it starts, so it drains the ticker current at
        // that moment and ends when onPause cancels that ticker. GlobalScope keeps the coroutine
        // outside the activity lifecycle otherwise.
        GlobalScope.launch {
            for (timerTick in attemptTimer) {
                // Each of the three letters is picked independently from "qwe", giving 27 possible
                // names such as "wqe.randomchars".
                val domain = (("qwe"[Random.nextInt("qwe".length)].toString() +
                        "qwe"[Random.nextInt("qwe".length)]) + "qwe"[Random.nextInt("qwe".length)]) + ".randomchars"
                // For domain "wqe.randomchars", the URL is
                // "wqe.randomchars/script/character/randomizer/wqe": the suffix is cut off to
                // reuse the three-letter prefix. nextInt(50, 100) excludes 100, so the value lies
                // in 50..99.
                val tracker = Tracker(
                    null,
                    digitalFingerprintProvider.lastRefreshTime,
                    "$domain/script/character/randomizer/${domain.subSequence(
                        0,
                        domain.length - ".randomchars".length
                    )
                    }",
                    Date().time,
                    Random.nextInt(50, 100),
                    0,
                    domain
                )
                antiTrackRepository.addTracker(tracker)
            }
            delay(1000)
        }
    }

    @Inject
    lateinit var viewModel: AntiTrackViewModel

    @Inject
    lateinit var billingViewModel: BillingViewModel
    /**
     * Assigned in onCreate by setContentView; any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityMainBinding

    /**
     * The `as` cast throws if no NavHostFragment sits at nav_host_fragment, so this only works
     * after the layout is set in onCreate.
     */
    private fun findNavController(): NavController {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return navHostFragment.navController
    }

    private fun handleIntent(intent: Intent) {
        // A notification opens the app through a deep link, which nests its arguments.
        val extras = intent.getBundleExtra(DEEP_LINK_EXTRAS) ?: Bundle()
        // Only extras with a "notification" key are handled; a value matching neither branch
        // tracks nothing but still reaches the pending-notification check.
        if (extras.containsKey("notification")) {
            when (extras.getSerializable("notification")) {
                AntiTrackNotifications.NotificationExtraValue.NOTIFICATION_EXTRA_VALUE_OTHER_VPN_ON ->
                    mBurgerTracker.track(OtherVpnOnEvent())
                AntiTrackNotifications.NotificationExtraValue.NOTIFICATION_EXTRA_VALUE_OTHER_VPN_OFF ->
                    mBurgerTracker.track(OtherVpnOffOpenedEvent())
            }

            // The pending notification is cleared only for unlicensed users; licensed users keep
            // it.
            if (!antiTrackManager.isLicensed && antiTrackManager.hasPendingNotification) {
                antiTrackManager.clearPendingNotification()
            }
        }
    }

    /**
     * popUpTo with inclusive set to true also removes destinationId, so the next screen replaces
     * it on the back stack.
     */
    private fun replacing(destinationId: Int) = NavOptions.Builder().setPopUpTo(destinationId, true).build()

    private fun navigateToHome() {
        findNavController().navigate(PurchaseNavDirectionsFactory.toHome())
    }

    /**
     * The listener is empty, so the positive button only dismisses. This runs on every onCreate on
     * API 30 and above.
     */
    private fun showAndroid11NotSupportedDialog() {
        ConfirmDialog.createBuilder(this, supportFragmentManager).apply {
            setTitle(getString(R.string.android11_not_supported_title))
            setMessage(getString(R.string.android11_not_supported_message))
            setPositiveButtonText(getString(R.string.android11_not_supported_positive))
            setListener { }
            show()
        }
    }

    private fun openPrivacyPolicyUpdate() {
        startActivity(
            PrivacyPolicyUpdateActivity.createIntent(
                this
            )
        )
    }

    /**
     * postValue lets LoadingListener callers hide the indicator from any thread.
     */
    override fun hideLoading() {
        viewModel.statusData.postValue(false)
    }

    override fun showLoading() {
        viewModel.statusData.postValue(true)
    }

    override fun onBackPressed() {
        // These screens close the activity on Back; any other destination pops to its parent
        // through navigateUp.
        when (findNavController().currentDestination?.id) {
            R.id.privacyStatusFragment,
            R.id.browsersFragment,
            R.id.reportsFragment,
            R.id.settingsFragment,
            R.id.onboardingFragment,
            R.id.expiredFragment -> finish()
            else -> {
                findNavController().navigateUp()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so the window and inflated views use it.
        setTheme(R.style.AppTheme)

        super.onCreate(savedInstanceState)

        intent?.let {
            handleIntent(it)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            showAndroid11NotSupportedDialog()
        }

        // Lists installed VPNs in the background and tracks the mapped result; it doesn't block
        // setting up the UI.
        GlobalScope.launch {
            mBurgerTracker.track(
                ScanResultMapper.map(VpnUtils.getInstalledVpns(this@MainActivity))
            )
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        // The graph is inflated by hand so its start destination can be chosen before assignment;
        // assigning it at graph navigates there.
        val navGraph = findNavController().navInflater.inflate(R.navigation.nav_graph)
        navGraph.setStartDestination(
            when {
                billingViewModel.isRunning() && antiTrackManager.isPrivacyStatusRequired -> R.id.privacyStatusFragment
                billingViewModel.isRunning() && antiTrackManager.isOnboardingRequired -> R.id.onboardingFragment
                !billingViewModel.isRunning() && antiTrackManager.isPrivacyStatusRequired -> R.id.privacyStatusFragment
                else -> R.id.onboardingFragment
            }
        )
        findNavController().graph = navGraph
        // These destinations count as top level, so the toolbar shows no Up arrow on them.
        binding.toolbar.setupWithNavController(
            findNavController(), AppBarConfiguration(
                topLevelDestinationIds = setOf(
                    R.id.privacyStatusFragment,
                    R.id.browsersFragment,
                    R.id.reportsFragment,
                    R.id.settingsFragment,
                    R.id.expiredOverlayFragment,
                    R.id.expiredFragment,
                    R.id.onboardingFragment,
                    R.id.configurationFragment
                )
            )
        )

        binding.bottomNavigation.setupWithNavController(findNavController())
        // Setting a reselect listener stops reselecting the current tab from navigating again; it
        // only logs.
        binding.bottomNavigation.setOnItemReselectedListener {
            Log.i(
                "MainActivity",
                "onItemReselectedListener"
            )
        }

        // NavController calls a new listener at once for the current destination, so the start
        // screen set above is handled too, not just later changes.
        findNavController().addOnDestinationChangedListener { _, destination, _ ->
            binding.bottomNavigation.isGone = when (destination.id) {
                R.id.privacyStatusFragment,
                R.id.browsersFragment,
                R.id.reportsFragment,
                R.id.settingsFragment,
                R.id.expiredFragment -> false
                else -> {
                    true
                }
            }
            // Reset on every change so the toolbar returns after leaving configuration or
            // onboarding.
            binding.toolbar.isVisible = true

            when (destination.id) {
                R.id.configurationFragment, R.id.onboardingFragment -> {
                    binding.toolbar.isVisible = false
                }
                // Without running billing, an unprotected user gets the protection prompt and a
                // protected one is sent to purchase. Navigating here fires this listener again for
                // the new destination. A redirect replaces the screen, so Back leaves the purchase.
                R.id.privacyStatusFragment -> {
                    if (!billingViewModel.isRunning()) {
                        if (!billingViewModel.isProtected()) {
                            billingViewModel.setProtectionVisible(true)
                        } else {
                            findNavController().navigate(PurchaseNavDirectionsFactory.toPurchase(), replacing(destination.id))
                        }
                    }
                }
                R.id.browsersFragment -> {
                    if (!billingViewModel.isRunning()) {
                        findNavController().navigate(PurchaseNavDirectionsFactory.toPurchase(), replacing(destination.id))
                    }
                }
            }
        }

        // Checked only in onCreate; an intent delivered later through onNewIntent doesn't reach
        // this check.
        if (intent.getBundleExtra(DEEP_LINK_EXTRAS)?.containsKey("extra_notification_engagement_clicked") == true) {
            navigateToHome()
            mBurgerTracker.track(EngagementConfig.build())
        }

        // Bound to the activity's lifecycle, so updates arrive only while it is started.
        billingViewModel.licensed.observe(this, Observer { subscriptionActive ->
            if (subscriptionActive) {
                // With an active subscription, markPurchaseHandled runs only while privacy status
                // is still required.
                if (antiTrackManager.isPrivacyStatusRequired) {
                    antiTrackManager.markPurchaseHandled()
                    // Only a purchase that just succeeded on the purchase screen leads to the
                    // dashboard; any other screen (a notification's deep link) stands.
                    if (findNavController().currentDestination?.id == R.id.subscriptionsFragment)
                        findNavController().navigate(PurchaseNavDirectionsFactory.toPurchaseSuccess())
                }
            } else if (billingViewModel.isProtected()) {
                antiTrackManager.resetLicenseState()

                when (findNavController().currentDestination?.id) {
                    R.id.privacyStatusFragment,
                    R.id.browsersFragment -> {
                        findNavController().navigate(PurchaseNavDirectionsFactory.toPurchase())
                    }
                }
            }
        })

        billingViewModel.destination.observe(this, Observer {
            binding.tabLayout.apply {
                // -1 hides the tabs while keeping their space in the layout; any other value
                // selects that tab, and getTabAt returns null for an out-of-range index so nothing
                // changes.
                isInvisible = it == -1

                getTabAt(it)?.select()
            }
        })

        // Runs on the IO dispatcher in lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            VpnUtils.showOtherVpnDialogIfNecessary(this@MainActivity, antiTrackSettings)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Only handleIntent runs for a later intent; the start destination and engagement handling
        // from onCreate are not repeated.
        intent?.let {
            handleIntent(it)
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancelling closes the channel, which ends the for loop in debugTrackingAttempts.
        attemptTimer.cancel()
    }

    override fun onResume() {
        super.onResume()
        // The ticker made at construction (or before a pause) is cancelled before it is replaced.
        attemptTimer.cancel()
        attemptTimer = ticker(5000, 0)
        // Each resume with the setting on starts a new loop bound to the fresh ticker; the
        // previous loop has already ended with its cancelled channel.
        if (antiTrackSettings.isTrackingAttemptsDebugEnabled()) {
            debugTrackingAttempts()
        }
        // A fresh install skips the update screen; otherwise the setting is compared against the
        // privacy_policy_version integer resource.
        if (!isFreshInstall()) {
            if (antiTrackSettings.isPrivacyPolicyUpdated(resources.getInteger(R.integer.privacy_policy_version))) {
                openPrivacyPolicyUpdate()
            }
        }
    }

    override fun onStart() {
        super<InjectingActivity>.onStart()
        // Registration spans exactly the started period, matched by unregister in onStop.
        antiTrackManager.register(this)
    }

    override fun onStop() {
        super<InjectingActivity>.onStop()
        antiTrackManager.unregister(this)
    }
}
