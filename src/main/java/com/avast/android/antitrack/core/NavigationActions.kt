/*
 * Builds navigation directions for the app's screens: each factory wraps one navigation action id
 * in an ActionOnlyNavDirections, which carries no arguments, so the result can go straight to
 * NavController.navigate.
 */
package com.avast.android.antitrack.core

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.avast.android.antitrack.R

class NavigationActions {
    companion object {
        fun openNotifications(): NavDirections = ActionOnlyNavDirections(R.id.openNotificationsFragment)
        fun openPrivacy(): NavDirections = ActionOnlyNavDirections(R.id.openPrivacyFragment)
        fun openReset(): NavDirections = ActionOnlyNavDirections(R.id.openResetFragment)
        fun openSupport(): NavDirections = ActionOnlyNavDirections(R.id.openSupportFragment)
        fun openSubscription(): NavDirections = ActionOnlyNavDirections(R.id.openSubscriptionFragment)
    }
}
