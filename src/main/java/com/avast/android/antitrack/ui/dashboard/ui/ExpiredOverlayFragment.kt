/*
 * Shows the expired-subscription overlay with a description, a monthly price and a button that
 * buys the offer, and closes it on dismiss or once a licence is active. initViews records where
 * the purchase was started, hands over the progress view and asks the billing view model for the
 * offer. observeData then fills the screen from four LiveData sources: tracker count, offer,
 * purchase progress and licence state. The description text depends on the expiredState navigation
 * argument.
 */
package com.avast.android.antitrack.ui.dashboard.ui

import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.avast.android.antitrack.R
import com.avast.android.antitrack.core.AntiTrackViewModel
import com.avast.android.antitrack.core.BasePurchaseFragment
import com.avast.android.antitrack.core.BillingViewModel
import com.avast.android.antitrack.core.ExpiredOverlayBinding
import com.avast.android.antitrack.core.ExpiredOverlayFragmentArgs
import com.avast.android.antitrack.tracking.events.billing.PurchaseTemplateEvent
import javax.inject.Inject

class ExpiredOverlayFragment : BasePurchaseFragment<ExpiredOverlayBinding>(R.layout.fragment_expired_overlay) {

    private val args by navArgs<ExpiredOverlayFragmentArgs>()

    @Inject
    lateinit var mBillingViewModel: BillingViewModel

    @Inject
    lateinit var antiTrackViewModel: AntiTrackViewModel

    // Brings the purchase progress view in line with the current purchase state.
    override fun onResume() {
        super.onResume()
        // A null value means no state has been published yet, so the progress view is left as it
        // is.
        mBillingViewModel.purchaseProgress.value?.let { isPurchaseInProgress ->
            if (isPurchaseInProgress) showProgress() else hideProgress()
        }
    }

    override fun observeData() {

        // The description is set and made visible only after trackerCount emits, and it is rebuilt
        // on every new count.
        antiTrackViewModel.trackerCount.observe(viewLifecycleOwner) { totalTrackersBlocked ->
            // Each expired state argument has its own description text.
            binding.expiredDescriptionText.text = (
                when (args.expiredState) {
                    // Only state 1 puts the blocked-tracker count into its text, for example 250
                    // goes into text 1. Any other number, such as 0 or 7, falls through to text 4.
                    1 -> {
                        getString(R.string.notification_engagement_expired_overlay_text_1, totalTrackersBlocked)
                    }

                    2 -> {
                        getString(R.string.notification_engagement_expired_overlay_text_2)
                    }

                    3 -> {
                        getString(R.string.notification_engagement_expired_overlay_text_3)
                    }

                    else -> {
                        getString(R.string.notification_engagement_expired_overlay_text_4)
                    }
                }
                )

            binding.expiredDescriptionText.isVisible = true
        }

        // For a null offer the price and click listener are left unchanged, but the activate
        // button is still made visible below.
        mBillingViewModel.offer.observe(viewLifecycleOwner) { offer ->
            offer?.let {
                binding.billingPrice.text = getString(
                    R.string.anti_track_expired_price_per_month,
                    offer.localizedPrice + " "
                )
                binding.billingPrice.isVisible = true

                binding.activateNowButton.setOnClickListener {
                    // Each new offer replaces the listener, so a tap buys the latest offer
                    // received.
                    mBillingViewModel.purchaseOffer(requireActivity(), offer, purchaseTracker)
                }
            }
            binding.activateNowButton.isVisible = true
        }

        mBillingViewModel.purchaseProgress.observe(viewLifecycleOwner) { purchaseInProgress ->
            if (purchaseInProgress) showProgress() else hideProgress()
        }

        mBillingViewModel.licensed.observe(viewLifecycleOwner) { subscriptionActive ->
            if (subscriptionActive) {
                // Only a true licence state closes the overlay; false leaves it open.
                findNavController().popBackStack()
            }
        }
    }

    override fun initViews() {
        // Tags the tracker with EXPIRED before any purchase can start from this screen.
        purchaseTracker.trackInvokedFrom(PurchaseTemplateEvent.InvokedFrom.EXPIRED)

        mPurchaseProgressView = binding.purchaseProgress.purchaseProgressView
        // The result comes back through the offer observer in observeData.
        mBillingViewModel.loadOfferForExpiredUsers()

        binding.dismissButton.setOnClickListener {
            findNavController().popBackStack()
        }

        // Joins the two title texts with a space so accessibility services read them as one
        // phrase.
        binding.expiredTitleContainer.contentDescription =
            "${binding.yourAvastAntitrack.text} ${binding.hasExpired.text}"
    }
}
