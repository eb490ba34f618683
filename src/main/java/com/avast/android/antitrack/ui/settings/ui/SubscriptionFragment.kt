/*
 * Shows the subscription settings screen, with one panel for an active subscription and one for an
 * expired one. The billing view model's `isRunning()` picks the visible panel, and its current
 * license fills in the active panel's plan title and expiration date. `initViews` wires two
 * actions: a "how to cancel" info dialog, and a subscribe button that opens the purchase flow
 * tagged as invoked from settings. `observeData` reads the state once per call and does not
 * subscribe to updates.
 */
package com.avast.android.antitrack.ui.settings.ui

import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import com.avast.android.antitrack.R
import com.avast.android.antitrack.core.BillingViewModel
import com.avast.android.antitrack.core.ConfirmDialog
import com.avast.android.antitrack.core.BaseBindingFragment
import com.avast.android.antitrack.core.FeatureFlags2
import com.avast.android.antitrack.core.PurchaseNavDirectionsFactory
import com.avast.android.antitrack.core.SubscriptionBinding
import com.avast.android.antitrack.core.formatDateTime
import com.avast.android.antitrack.core.formatLongDate
import com.avast.android.antitrack.tracking.events.billing.PurchaseTemplateEvent
import com.avast.android.sdk.billing.model.Period
import javax.inject.Inject

class SubscriptionFragment : BaseBindingFragment<SubscriptionBinding>(R.layout.fragment_subscription) {
    /**
     * The injected billing view model must be set before `observeData` or `initViews` run; reading
     * an unset lateinit property throws.
     */
    @Inject lateinit var mBillingViewModel: BillingViewModel

    override fun observeData() {
        updateSubscriptionViews(mBillingViewModel.isRunning())
    }

    override fun initViews() {
        binding.run {
            contentSubscriptionActive.howToCancel.setOnClickListener {
                // The dialog has only a title, a message and a positive button label, and no click
                // handler is set here; the button label reuses the frequency screen's close
                // string.
                ConfirmDialog.createBuilder(requireContext(), parentFragmentManager).run {
                    setTitle(getString(R.string.anti_track_settings_subscription_how_to_cancel_title))
                    setMessage(getString(R.string.anti_track_settings_subscription_how_to_cancel_text))
                    setPositiveButtonText(getString(R.string.anti_track_settings_frequency_close))

                    show()
                }
            }

            contentSubscriptionExpired.subscribeButton.setOnClickListener {
                // `SETTINGS` is passed as the invoked-from value of the purchase direction.
                NavHostFragment.findNavController(this@SubscriptionFragment).navigate(
                    PurchaseNavDirectionsFactory.toPurchase(
                        PurchaseTemplateEvent.InvokedFrom.SETTINGS
                    )
                )
            }
        }
    }

    private fun updateSubscriptionViews(isActive: Boolean) {
        binding.run {
            // The two panels are exclusive, so exactly one of them is visible.
            subscriptionExpired.isVisible = !isActive
            subscriptionActive.isVisible = isActive

            // With no current license, the title and subtitle keep their earlier text. The active
            // panel's text is filled even when that panel is hidden.
            mBillingViewModel.getCurrentLicense()?.let {
                contentSubscriptionActive.subscriptionTitle.text =
                    when (it.licenseInfo.periodPaid) {
                        Period.MONTH -> getString(R.string.subscriptions_settings_title_month)
                        Period.SIX_MONTHS -> getString(R.string.subscriptions_settings_title_half_year)
                        Period.YEAR -> getString(R.string.subscriptions_settings_title_year)
                        else -> ""
                    }

                contentSubscriptionActive.subscriptionSubtitle.text = getString(
                    R.string.subscriptions_settings_expiration_date, if (FeatureFlags2.isEnabled()) {
                        it.expiration.formatDateTime()
                    } else {
                        it.expiration.formatLongDate()
                    }
                )
            }
        }
    }
}
