/*
 * Runs the dashboard status screen: a protection state card, the latest fingerprint change card
 * and the total of blocked tracking attempts. The protection card is redrawn in three cases: on
 * resume, when the VPN listener reports a change, and whenever statusData emits. Each redraw is
 * posted to the main thread. Monitoring runs from onStart to onStop, while the VPN listener is
 * registered only between onResume and onPause. The fingerprint card and the counter are driven by
 * LiveData tied to the view lifecycle.
 */
package com.avast.android.antitrack.ui.dashboard.ui

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.avast.android.antitrack.R
import com.avast.android.antitrack.core.AntiTrackManager
import com.avast.android.antitrack.core.AntiTrackNotifications
import com.avast.android.antitrack.core.AntiTrackViewModel
import com.avast.android.antitrack.core.BillingViewModel
import com.avast.android.antitrack.core.BurgerScreenEvent
import com.avast.android.antitrack.core.BurgerTracker
import com.avast.android.antitrack.core.BaseBindingFragment
import com.avast.android.antitrack.core.DashboardProtectedEvent
import com.avast.android.antitrack.core.FingerprintManager
import com.avast.android.antitrack.core.PrivacyStatusBinding
import com.avast.android.antitrack.core.PurchaseNavDirectionsFactory
import com.avast.android.antitrack.core.AppSettings
import com.avast.android.antitrack.core.VpnUtils
import com.avast.android.antitrack.core.formatTime
import java.text.DecimalFormat
import javax.inject.Inject

@Suppress("TooManyFunctions")
class PrivacyStatusFragment : BaseBindingFragment<PrivacyStatusBinding>(R.layout.fragment_privacy_status), VpnUtils.VpnNetworkCallback.VpnStateListener {

    @Inject
    lateinit var fingerprintProvider: FingerprintManager

    @Inject
    lateinit var antiTrackViewModel: AntiTrackViewModel

    @Inject
    lateinit var billingViewModel: BillingViewModel

    @Inject
    lateinit var antiTrackManager: AntiTrackManager

    @Inject
    lateinit var vpnCallback: VpnUtils.VpnNetworkCallback

    @Inject
    lateinit var settings: AppSettings

    @Inject
    lateinit var burgerTracker: BurgerTracker

    @Inject
    lateinit var notificationManager: AntiTrackNotifications

    companion object {
        /**
         * Groups digits in threes using the default locale's separator, for example 1234567
         * becomes "1,234,567" in an English locale.
         */
        private val formatter = DecimalFormat("#,###,###")
    }

    override fun onPause() {
        super.onPause()
        // Undoes setListener from onResume, so VPN changes are not delivered while the screen is
        // paused.
        vpnCallback.clearListener()
    }

    override fun onResume() {
        super.onResume()
        vpnCallback.setListener(this)
        // Redraws on resume because VPN changes made while paused were not delivered.
        refreshProtectionState()
        // A screen event is tracked on every resume, not only the first one.
        burgerTracker.track(BurgerScreenEvent())
    }

    override fun onStart() {
        super.onStart()
        antiTrackManager.startMonitoring()
    }

    override fun onStop() {
        super.onStop()
        antiTrackManager.stopMonitoring()
    }

    override fun observeData() {
        antiTrackViewModel.fingerprintChanges.observe(viewLifecycleOwner) { fingerprintChanges ->
            if (fingerprintChanges.isNotEmpty()) {
                binding.apply {
                    // The list comes oldest first (ORDER BY activeFrom): the "last fingerprint
                    // change" card shows the last one.
                    val fingerprintChange = fingerprintChanges.last()

                    // The drawable is looked up by name at runtime, for example an iconName of
                    // "wifi" resolves "ic_wifi" in this package.
                    fingerprintChangeIcon.setImageResource(
                        resources.getIdentifier(
                            "ic_${fingerprintChange.fingerprintChange.iconName}",
                            "drawable",
                            requireContext().packageName
                        )
                    )

                    fingerprintChangeTimestamp.text = formatTime(
                        requireActivity(),
                        fingerprintChange.fingerprintChange.timestamp
                    )
                    fingerprintChangeLabel.text = getString(R.string.dashboard_fingerprint_changed)
                    // The size of the trackers list picks the plural form and is also the number
                    // shown in the text.
                    fingerprintChangeTrackersBlocked.text =
                        resources.getQuantityString(
                            R.plurals.trackingAttemptsBlocked,
                            fingerprintChange.trackers.size,
                            fingerprintChange.trackers.size
                        )

                    cardGroup.isVisible = true

                    // Joins timestamp, label and blocked count with ". " so accessibility reads
                    // the card as three sentences.
                    fingerprintChangeWrapper.contentDescription =
                        "${fingerprintChangeTimestamp.text}. ${fingerprintChangeLabel.text}. ${fingerprintChangeTrackersBlocked.text}"
                }
            } else {
                fingerprintProvider.refresh()
            }
        }

        antiTrackViewModel.trackerCount.observe(viewLifecycleOwner) { totalTrackersBlocked ->
            binding.apply {
                // A count of 0 or below shows the zero state. Both views switch between VISIBLE
                // and INVISIBLE, so each keeps its layout space and the swap does not shift the
                // layout.
                if (totalTrackersBlocked > 0) {
                    val formattedTrackerCount = formatter.format(totalTrackersBlocked)
                    trackingAttemptsCount.text = formattedTrackerCount

                    trackingAttemptsWrapper.isVisible = true

                    trackingAttemptsWrapper.contentDescription =
                        "${trackingAttemptsCount.text} ${trackingAttempts.text}"

                    trackingAttemptsZeroState.visibility = View.INVISIBLE
                } else {
                    trackingAttemptsWrapper.visibility = View.INVISIBLE
                    trackingAttemptsZeroState.visibility = View.VISIBLE
                }
            }
        }

        antiTrackViewModel.statusData.observe(viewLifecycleOwner) {
            refreshProtectionState()
        }
    }

    override fun initViews() {
        binding.enableProtectionButton.setOnClickListener {
            // With no enabled browsers the button leads to the purchase flow instead of enabling
            // protection.
            if (antiTrackViewModel.enabledBrowsers.isEmpty()) {
                findNavController().navigate(PurchaseNavDirectionsFactory.toPurchase())
            } else {
                antiTrackManager.enable()
            }
        }
    }

    /**
     * This callback only arrives while this fragment is the registered listener, between onResume
     * and onPause.
     */
    override fun onVpnStateChanged() {
        refreshProtectionState()
    }

    private fun refreshProtectionState() {
        // Other VPN notifications are cancelled on every refresh, whatever state follows.
        notificationManager.cancelOtherVpnNotifications()
        // Enabled is checked before paused, and any state that is neither counts as disabled.
        when {
            antiTrackManager.isProtectionEnabled ->
                Handler(Looper.getMainLooper())
                    .post {
                        if (!isAdded) {
                            return@post
                        }

                        applyEnabledState()
                        // The protected event is tracked each time the enabled state is applied,
                        // so repeated refreshes track it again.
                        burgerTracker.track(DashboardProtectedEvent())
                    }

            antiTrackManager.isProtectionPaused ->
                Handler(Looper.getMainLooper())
                    .post {
                        if (!isAdded) {
                            return@post
                        }

                        applyPausedState()
                    }

            else -> Handler(Looper.getMainLooper())
                .post {
                    if (!isAdded) {
                        return@post
                    }

                    applyDisabledState()
                }
        }
    }

    /**
     * Disabled and paused share the same icon and button, but only paused shows the subtitle text.
     */
    private fun applyDisabledState() {
        binding.apply {
            protectionLabel.text = getString(R.string.anti_track_protection_disabled)
            protectionIcon.setImageResource(R.drawable.ic_40_status_critical)
            protectionIcon.contentDescription =
                getString(R.string.content_description_protection_disabled)
            enableProtectionButton.visibility = View.VISIBLE
            enableProtectionButton.visibility = View.VISIBLE
            protectionIcon.visibility = View.VISIBLE
            protectionText.visibility = View.GONE
        }
    }

    private fun applyEnabledState() {
        binding.apply {
            protectionLabel.text = getString(R.string.anti_track_protection_enabled)
            protectionIcon.setImageResource(R.drawable.ic_ok)
            protectionIcon.contentDescription =
                getString(R.string.content_description_protection_enabled)
            // Only the enabled state hides the enable button.
            enableProtectionButton.visibility = View.GONE
            protectionIcon.visibility = View.VISIBLE
            protectionText.visibility = View.GONE
        }
    }

    private fun applyPausedState() {
        binding.apply {
            protectionLabel.text = getString(R.string.anti_track_protection_paused)
            protectionText.text = getString(R.string.anti_track_protection_paused_subtitle)
            protectionIcon.setImageResource(R.drawable.ic_40_status_critical)
            protectionIcon.contentDescription =
                getString(R.string.content_description_protection_disabled)
            enableProtectionButton.visibility = View.VISIBLE
            enableProtectionButton.visibility = View.VISIBLE
            protectionIcon.visibility = View.VISIBLE
            protectionText.visibility = View.VISIBLE
        }
    }
}
