/*
 * Shows the expired-subscription screen and opens the purchase flow, labelled as started from the
 * expired screen, when the button is tapped.
 */
package com.avast.android.antitrack.ui.dashboard.ui

import androidx.navigation.fragment.findNavController
import com.avast.android.antitrack.R
import com.avast.android.antitrack.core.BaseBindingFragment
import com.avast.android.antitrack.core.ExpiredFragmentBinding
import com.avast.android.antitrack.core.PurchaseNavDirectionsFactory
import com.avast.android.antitrack.tracking.events.billing.PurchaseTemplateEvent

class ExpiredFragment : BaseBindingFragment<ExpiredFragmentBinding>(R.layout.fragment_expired) {

    override fun initViews() {
        // Joins the two title texts with a space, so a screen reader reads the title container as
        // one phrase.
        binding.expiredTitleContainer.contentDescription = "${binding.yourAvastAntitrack.text} ${binding.hasExpired.text}"

        binding.purchaseButton.setOnClickListener {
            // Passing EXPIRED labels the purchase flow as started from this screen.
            findNavController().navigate(
                PurchaseNavDirectionsFactory.toPurchase(PurchaseTemplateEvent.InvokedFrom.EXPIRED)
            )
        }
    }
}
