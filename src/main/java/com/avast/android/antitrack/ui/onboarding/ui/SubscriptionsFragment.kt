/*
 * Lists subscription offers from BillingViewModel, lets the user buy one or redeem a voucher, and
 * moves to the start destination once a license is active. initViews loads the offers on a
 * background coroutine, records the screen's origin on purchaseTracker and wires the retry and
 * voucher buttons. observeData turns the view model's LiveData into progress, navigation and
 * no-connection states. The offers list, info text and voucher button are hidden by the
 * no-connection screen and shown again only when a later load returns offers.
 */
package com.avast.android.antitrack.ui.onboarding.ui

import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.avast.android.antitrack.R
import com.avast.android.antitrack.core.BasePurchaseFragment
import com.avast.android.antitrack.core.BillingViewModel
import com.avast.android.antitrack.core.FeatureFlags2
import com.avast.android.antitrack.core.FragmentSubscriptionsBinding
import com.avast.android.antitrack.core.SubscriptionAdapter
import com.avast.android.antitrack.core.SubscriptionsFragmentArgs
import com.avast.android.antitrack.core.VoucherDialogFragment
import com.avast.android.antitrack.core.toastLong
import com.avast.android.sdk.billing.model.Offer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * Fragment that shows the available subscription offers
 */
class SubscriptionsFragment : BasePurchaseFragment<FragmentSubscriptionsBinding>(R.layout.fragment_subscriptions) {

    private val args: SubscriptionsFragmentArgs by navArgs()
    @Inject lateinit var viewModel: BillingViewModel

    /**
     * Written on a background coroutine and read on the main thread. It stays empty until the
     * first load finishes, and an empty result leaves the list hidden.
     */
    private var offers: List<Offer> = emptyList()

    /**
     * Subscribes for [BillingViewModel] livedata.
     */
    override fun observeData() {
        // Drives the purchase progress view that initViews assigns to mPurchaseProgressView.
        viewModel.purchaseProgress.observe(viewLifecycleOwner, { purchaseInProgress ->
            if (purchaseInProgress) {
                showProgress()
            } else {
                hideProgress()
            }
        })

        // Once a license is active, the onboarding subscription step is finished and the screen moves to the view
        // model's start destination.
        viewModel.licensed.observe(viewLifecycleOwner, { subscriptionActive ->
            if (subscriptionActive) {
                viewModel.setOnboardingSubscriptionFinished()
                findNavController().navigate(viewModel.getStartDestination())
            }
        })

        // Progress is hidden before the error screen is shown, so a spinner does not remain over
        // it. A false value only hides the error layout; the list reappears through loadOffers.
        viewModel.networkIssues.observe(viewLifecycleOwner, { hasNetworkProblems ->
            if (hasNetworkProblems) {
                hideProgress()
                showNoConnection()
            } else {
                hideNoConnectionLayout()
            }
        })
    }

    override fun initViews() {
        loadOffers()
        // The origin is set before purchaseTracker is handed to trackPurchaseResult and
        // purchaseOffer, so both use where the screen was opened from.
        purchaseTracker.trackInvokedFrom(args.startedFrom)
        viewModel.trackPurchaseResult(purchaseTracker)
        binding.subscriptionsList.layoutManager = LinearLayoutManager(context)
        mPurchaseProgressView = binding.contentPurchaseProgress.purchaseProgressView
        // Retry hides the error layout and loads again. The list becomes visible only if this load
        // returns at least one offer.
        binding.noConnectionContent.retryButton.setOnClickListener {
            hideNoConnectionLayout()
            loadOffers()
        }
        binding.alreadyPurchased.setOnClickListener {
            showVoucherDialog()
        }
    }

    /**
     * Hides no connection error screen
     */
    private fun hideNoConnectionLayout() {
        binding.noConnectionLayout.visibility = GONE
    }

    /**
     * Shows no connection error screen
     */
    private fun showNoConnection() {
        binding.noConnectionLayout.visibility = VISIBLE
        // These three views are made visible again only in loadOffers after a non-empty result.
        binding.subscriptionsList.visibility = GONE
        binding.subscriptionsInfo.visibility = GONE
        binding.alreadyPurchased.visibility = GONE
    }

    /**
     * Loads available offers and shows them
     */
    private fun loadOffers() {
        // The bar is hidden in the main-thread block below, whether or not any offers came back.
        showOffersProgress()
        // GlobalScope is not tied to the fragment's lifecycle, so the view may be gone when the
        // result arrives. The view null check below covers that case.
        GlobalScope.launch {
            offers =
                viewModel.getVariantOffers("A") // TODO always get from A variant
            withContext(Dispatchers.Main) {
                if (offers.isNotEmpty() && view != null) {
                    // The first callback swaps the info text to the trial regulations. The second
                    // starts the purchase of the tapped offer.
                    binding.subscriptionsList.adapter = SubscriptionAdapter(requireContext(), offers, { showTrialRegulations() }) { purchaseOffer(it) }

                    binding.subscriptionsList.visibility = VISIBLE
                    binding.subscriptionsInfo.visibility = VISIBLE
                    binding.alreadyPurchased.visibility = VISIBLE
                }
                hideOffersProgress()
            }
        }
    }

    /**
     * Shows trial regulations
     */
    private fun showTrialRegulations() {
        binding.subscriptionsInfo.text = getString(R.string.subscriptions_regulations_trial)
    }

    /**
     * Starts the purchase of the given [offer]
     */
    private fun purchaseOffer(offer: Offer) {
        // Passes the same purchaseTracker that was given to trackPurchaseResult in initViews, so
        // the purchase carries the origin set there.
        viewModel.purchaseOffer(requireActivity(), offer, purchaseTracker)
    }

    /**
     * Shows dialog for voucher code input
     */
    private fun showVoucherDialog() {
        val dialog = VoucherDialogFragment()
        dialog.setOnConfirmListener { voucher ->
            GlobalScope.launch {
                // Runs before the key is activated, whatever the outcome of the activation.
                viewModel.cancelStartTrialNotification()
                try {
                    // A failure is reported by an exception, which is handled in the catch block.
                    // On success, only a debug toast is shown here; leaving the screen is left to
                    // the licensed observer in observeData.
                    viewModel.activateKey(voucher, purchaseTracker)
                    withContext(Dispatchers.Main) {
                        if (FeatureFlags2.isEnabled()) {
                            requireActivity().toastLong("DEBUG: success!")
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        if (FeatureFlags2.isEnabled()) {
                            requireActivity().toastLong("DEBUG: failed: ${e.localizedMessage}")
                        } else {
                            requireActivity().toastLong(getString(R.string.subscriptions_voucher_failed))
                        }
                        // Clears the purchase progress after a failure so the purchaseProgress
                        // observer hides the progress view.
                        viewModel.setPurchaseProgressVisibility(false)
                    }
                }
            }
        }
        dialog.show(parentFragmentManager, VoucherDialogFragment.TAG)
    }

    private fun showOffersProgress() {
        binding.progressBar.visibility = VISIBLE
    }

    private fun hideOffersProgress() {
        binding.progressBar.visibility = GONE
    }

    companion object {
        private val TAG = this::class.java.simpleName
    }
}
