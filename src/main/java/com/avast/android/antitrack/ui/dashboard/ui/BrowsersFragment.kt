/*
 * Lists installed browsers in two lists, supported ones with checkboxes and unsupported ones for
 * display only, and keeps the enabled package names in the view model. When the fragment starts,
 * it drops enabled entries whose browser is gone and copies the rest into a working list. Each
 * checkbox change edits that list, saves it, tracks an analytics event, then starts tracking if
 * the list became non-empty or stops it if it became empty. The lists are rebuilt on every status
 * update so the checkboxes show the current running state.
 */
package com.avast.android.antitrack.ui.dashboard.ui

import android.app.Activity
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.avast.android.antitrack.R
import com.avast.android.antitrack.core.AntiTrackManager
import com.avast.android.antitrack.core.AntiTrackViewModel
import com.avast.android.antitrack.core.AppSettings
import com.avast.android.antitrack.core.BaseBindingFragment
import com.avast.android.antitrack.core.BrowserDetector
import com.avast.android.antitrack.core.BrowserEnabledEvent
import com.avast.android.antitrack.core.BrowserListAdapter
import com.avast.android.antitrack.core.BrowserDisabledEvent
import com.avast.android.antitrack.core.BurgerTracker
import com.avast.android.antitrack.core.ServiceStopEvent
import com.avast.android.antitrack.core.BrowsersOpenedEvent
import com.avast.android.antitrack.core.InstalledBrowser
import com.avast.android.antitrack.core.FragmentBrowsersBinding
import com.avast.android.antitrack.core.ServiceStartEvent
import com.avast.android.antitrack.core.UnsupportedBrowserAdapter
import com.avast.android.antitrack.core.VpnUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class BrowsersFragment : BaseBindingFragment<FragmentBrowsersBinding>(R.layout.fragment_browsers),
    BrowserListAdapter.OnBrowserCheckedListener {

    @Inject
    lateinit var antiTrackViewModel: AntiTrackViewModel

    @Inject
    lateinit var antiTrackManager: AntiTrackManager

    @Inject
    lateinit var burgerTracker: BurgerTracker

    private var vpnNetworkCallback: VpnUtils.VpnNetworkCallback? = null
    private lateinit var originalEnabledBrowsers: List<String>
    private lateinit var modifiedEnabledBrowsers: MutableList<String>
    lateinit var antiTrackSettings: AppSettings

    // Dropped: a trackingSocket field that nothing ever assigned, and the closeSocket() call on
    // onDestroyView that therefore never closed anything.

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to the screen records another opened event.
        burgerTracker.track(BrowsersOpenedEvent())
    }

    // handle checkbox uncheckig when browser uninstalled
    override fun onStart() {
        super.onStart()

        val enabledBrowsers = antiTrackViewModel.enabledBrowsers
        val installedBrowserNames = BrowserDetector.installedBrowserPackageNames(requireActivity())

        // An entry is kept only if some installed package name contains it as a substring. For
        // example, "com.foo" stays if "com.foo.beta" is installed, while "com.bar" is dropped if
        // nothing installed contains it.
        antiTrackViewModel.saveEnabledBrowsers(enabledBrowsers.filter { installedBrowserNames.any { item -> item.contains(it) } })

        // The list is read again after saving, so both copies start from the pruned list. The
        // working list is a separate copy, so changes to it leave the original untouched.
        originalEnabledBrowsers = antiTrackViewModel.enabledBrowsers.toMutableList().also {
            modifiedEnabledBrowsers = it.toMutableList()
        }
    }

    override fun observeData() {
        // Each status emission rebuilds both adapters, so the running flag passed to the supported
        // list stays current.
        antiTrackViewModel.statusData.observe(viewLifecycleOwner, Observer { setupAdapters() })
    }

    override fun initViews() {
        setupAdapters()
    }

    /**
     * Creates new layout managers and adapters on every call; the supported adapter gets the
     * enabled list and the running flag as they are at this moment.
     */
    private fun setupAdapters() {
        binding.supportedBrowsersList.layoutManager = LinearLayoutManager(context)
        binding.unsupportedBrowsersList.layoutManager = LinearLayoutManager(context)

        with(BrowserDetector) {
            binding.supportedBrowsersList.adapter =
                BrowserListAdapter(
                    installedSupportedBrowsers(requireActivity()),
                    this@BrowsersFragment,
                    antiTrackViewModel.enabledBrowsers,
                    antiTrackManager.isRunning()
                )

            val unsupportedBrowsers =
                installedUnsupportedBrowsers(requireActivity())

            binding.unsupportedBrowsersList.adapter = UnsupportedBrowserAdapter(unsupportedBrowsers)
            if(unsupportedBrowsers.isEmpty()){
                // INVISIBLE hides the label but keeps its space in the layout.
                binding.unsupportedText.visibility = View.INVISIBLE
            }
        }
    }

    override fun onBrowserChecked(browser: InstalledBrowser, newState: Boolean) {
        if (newState) {
            // When tracking is off, earlier selections are cleared, so checking browser c while
            // [a, b] are saved leaves only [c].
            if (!antiTrackManager.isRunning()) {
                // we don't want to remember browser checked when tracking is off
                modifiedEnabledBrowsers.clear()
            }
            // This does not check for an existing copy, so the same package can end up in the list
            // twice.
            modifiedEnabledBrowsers.add(browser.packageName)
            burgerTracker.track(BrowserEnabledEvent.create(browser.packageName))
        } else {
            // Removes every copy of the package, including duplicates left by repeated adds.
            modifiedEnabledBrowsers.removeAll(setOf(browser.packageName))
            burgerTracker.track(BrowserDisabledEvent.create(browser.packageName))
        }

        // changes have been spotted, let's save them and update the vpn
        antiTrackViewModel.saveEnabledBrowsers(modifiedEnabledBrowsers)

        // Saving happens first, so the start or stop decision works from the list that was just
        // stored.
        updateAntiTrackState()
    }

    /**
     * Changes the service only when the list and the running state disagree; a non-empty list
     * while running, or an empty list while stopped, does nothing.
     */
    private fun updateAntiTrackState() {
        // browser added and antitrack is turned off => turn antitrack on
        if (modifiedEnabledBrowsers.isNotEmpty() && !antiTrackManager.isRunning()
        ) {
            antiTrackManager.startTracking()
            burgerTracker.track(ServiceStartEvent())
            Log.d("BrowsersFragment", "not empty not running -> startOrRestart")
        }

        // no browsers are enabled and antitrack is turned on => turn antitrack off
        // 1. there is only one browser selected and it is unselected now
        // 2. there are more browsers selected, all of them are now unselected
        else if (modifiedEnabledBrowsers.isEmpty() && antiTrackManager.isRunning()) {
            antiTrackManager.stopTracking()
            burgerTracker.track(ServiceStopEvent())
            Log.d("BrowsersFragment", "empty running -> stop")
        }
    }

    /**
     * A single stateless instance serves every fragment, since it only logs the result code.
     */
    object ResultCallback : ActivityResultCallback<ActivityResult> {
        override fun onActivityResult(result: ActivityResult) {
            Log.d("BrowsersFragment", "OnActivityResult, resultCode: ${result.resultCode}")

            if (result.resultCode == Activity.RESULT_OK) {
                Log.d("BrowsersFragment", "Result OK")
            }
        }
    }

    // the result of the launched activity is only logged
    init {
        // Registering in the initializer meets the rule that result callbacks must be registered
        // before the fragment is created.
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ResultCallback
        )
    }
}
