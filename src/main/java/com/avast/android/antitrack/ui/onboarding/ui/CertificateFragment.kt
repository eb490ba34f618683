package com.avast.android.antitrack.ui.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.avast.android.antitrack.core.AntiTrackManager
import com.avast.android.antitrack.core.BaseFragment
import com.avast.android.antitrack.core.BillingViewModel
import com.avast.android.antitrack.core.FragmentCertificateBinding
import javax.inject.Inject

/**
 * Configuration page that offers certificate installation; once it is installed, the user is moved
 * on from it on every resume.
 */
class CertificateFragment : BaseFragment() {

    @Inject lateinit var antiTrackManager: AntiTrackManager
    @Inject lateinit var viewModel: BillingViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        val binding = FragmentCertificateBinding.inflate(inflater, container, false)
        binding.installCertificateButton.setOnClickListener {
             antiTrackManager.installCertificate(requireActivity())
        }
        return binding.root
    }

    /**
     * Checked on each resume, not once, so the certificate state is re-read whenever this page
     * returns to the foreground (e.g. from the system's certificate installer).
     */
    override fun onResume() {
        super.onResume()
        // Users with the certificate installed move on to the start destination
        if(antiTrackManager.isConfigured()){
                val navController = findNavController()
                navController.navigate(viewModel.getStartDestination())
        }
    }
}
