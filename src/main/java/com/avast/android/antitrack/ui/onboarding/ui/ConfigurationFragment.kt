/*
 * Shows a two-page pager, certificate page then VPN page, and picks the page from code alone,
 * since swiping is disabled. On each resume, updateStartPage reads the certificate and
 * VPN-permission state from antiTrackManager and either shows page 0, jumps to page 1, or records
 * onboarding as finished and leaves for the main screen. The binding is set in onCreateView, and
 * onViewCreated and onResume both rely on it being set by then. A page-change callback keeps the
 * page indicator in step with the pager.
 */
package com.avast.android.antitrack.ui.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.avast.android.antitrack.core.AntiTrackManager
import com.avast.android.antitrack.core.AppSettings
import com.avast.android.antitrack.core.BaseFragment
import com.avast.android.antitrack.core.FragmentConfigurationBinding
import com.avast.android.antitrack.core.OnboardingFinishedEvent
import com.avast.android.antitrack.core.OnboardingStartedEvent
import com.avast.android.antitrack.core.PurchaseNavDirectionsFactory
import com.avast.android.antitrack.core.TrackingManager
import com.avast.android.antitrack.core.VpnReadyEvent
import javax.inject.Inject

class ConfigurationFragment : BaseFragment() {

    @Inject lateinit var antiTrackSettings: AppSettings
    @Inject lateinit var antiTrackManager: AntiTrackManager
    @Inject lateinit var trackingManager: TrackingManager

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentConfigurationBinding

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentConfigurationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        updateStartPage()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Fires for programmatic page changes too, so the indicator also follows the jumps made in
        // updateStartPage.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.pageIndicator.setSelection(position)
            }
        })

        // With user input off, the page changes only through updateStartPage.
        binding.viewPager.isUserInputEnabled = false
        // Must match the two fragments in pageFragments.
        binding.pageIndicator.setCount(2)
        val pagerAdapter = ConfigurationPagerAdapter(this)
        binding.viewPager.adapter = pagerAdapter
    }

    /**
     * Without the certificate the user stays on the certificate page. With it and the VPN
     * permission granted, onboarding is recorded as started and finished and the main screen
     * opens. With it and the permission still pending, the VPN page shows (at once: a smooth
     * scroll started before the pager's first layout never arrives).
     */
    private fun updateStartPage() {
        if (!antiTrackManager.isConfigured()) {
            binding.viewPager.currentItem = 0
        } else if (!antiTrackManager.isVpnPermissionPending()) {
            // Both tracking events and the finished flag are written before completeOnboarding and
            // the navigation, so they are recorded even though this fragment is left right after.
            trackingManager.track(OnboardingStartedEvent())
            antiTrackSettings.setOnboardingFinished()
            trackingManager.track(OnboardingFinishedEvent())
            antiTrackManager.completeOnboarding()
            findNavController().navigate(PurchaseNavDirectionsFactory.toMainScreen())
        } else {
            trackingManager.track(VpnReadyEvent())
            binding.viewPager.setCurrentItem(1, false)
        }
    }

    class ConfigurationPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun createFragment(position: Int): Fragment {
            // Position 0 gives CertificateFragment and 1 gives VPNFragment; any other position
            // throws IndexOutOfBoundsException.
            return pageFragments[position]
        }

        override fun getItemCount() = pageFragments.size

        fun createCertificateFragment() = CertificateFragment()

        fun createVpnFragment() = VPNFragment()

        /**
         * The getter builds a new list with new fragment instances on every read, so each
         * createFragment call returns a fresh fragment.
         */
        val pageFragments: ArrayList<Fragment>
            get() = arrayListOf(createCertificateFragment(), createVpnFragment())
    }
}
