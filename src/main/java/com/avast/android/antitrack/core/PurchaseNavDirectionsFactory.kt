/*
 * Wraps navigation-graph action ids as NavDirections for a NavController; only toPurchase carries
 * arguments.
 */
package com.avast.android.antitrack.core

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.avast.android.antitrack.R
import com.avast.android.antitrack.tracking.events.billing.PurchaseTemplateEvent

/** The global actions to the dashboard and to the purchase screen (with where it was opened from). */
object PurchaseNavDirectionsFactory {

    /** Home of the engagement notifications: the reports. */
    fun toHome(): NavDirections = ActionOnlyNavDirections(R.id.openHome)

    fun toMainScreen(): NavDirections = ActionOnlyNavDirections(R.id.openDashboard)

    /**
     * Uses the same openDashboard action as toMainScreen, so a successful purchase lands on the
     * dashboard.
     */
    fun toPurchaseSuccess(): NavDirections = ActionOnlyNavDirections(R.id.openDashboard)

    fun toPurchase(
        from: PurchaseTemplateEvent.InvokedFrom = PurchaseTemplateEvent.InvokedFrom.ONBOARDING
    ): NavDirections = object : NavDirections {
        override fun getActionId() = R.id.openPurchase
        // The origin is stored as a Serializable under the key started_from, which the purchase
        // screen has to read back; with no argument it is ONBOARDING.
        override fun getArguments() = Bundle().apply { putSerializable("started_from", from) }
    }
}
