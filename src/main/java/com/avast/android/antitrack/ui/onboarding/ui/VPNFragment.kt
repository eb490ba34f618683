package com.avast.android.antitrack.ui.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.avast.android.antitrack.core.AntiTrackManager
import com.avast.android.antitrack.core.BillingViewModel
import com.avast.android.antitrack.core.BaseFragment
import com.avast.android.antitrack.core.FragmentVpnBinding
import javax.inject.Inject

/**
 * Fragment that shows VPN start option
 */
class VPNFragment : BaseFragment() {

    @Inject lateinit var antiTrackManager: AntiTrackManager
    @Inject lateinit var viewModel: BillingViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentVpnBinding.inflate(inflater, container, false)

        binding.startButton.setOnClickListener {
            // Activation is given the hosting activity, and the result is checked again in
            // onResume.
            antiTrackManager.activate(requireActivity())
        }

        return binding.root
    }

    /**
     * Navigates to the start destination once the VPN step is no longer active (permission granted).
     */
    override fun onResume() {
        super.onResume()
        when {
            // Every resume checks again, so returning here from the permission dialog with the
            // permission granted leaves this screen for the start destination.
            !antiTrackManager.isVpnPermissionPending() -> findNavController().navigate(viewModel.getStartDestination())
        }
    }
}
