/*
 * Holds the navigation arguments for a subscriptions screen, which record where the screen was
 * opened from. fromBundle reads the "started_from" key, uses ONBOARDING when the key is absent and
 * rejects a key that is present but null.
 */
package com.avast.android.antitrack.core

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.avast.android.antitrack.tracking.events.billing.PurchaseTemplateEvent.InvokedFrom
import java.io.Serializable

data class SubscriptionsFragmentArgs(
    val startedFrom: InvokedFrom = InvokedFrom.ONBOARDING
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubscriptionsFragmentArgs {
            // Sets the loader used to unparcel stored values, so the bundle can deserialize app
            // classes such as InvokedFrom.
            bundle.setClassLoader(SubscriptionsFragmentArgs::class.java.classLoader)
            val __startedFrom : InvokedFrom?
            if (bundle.containsKey("started_from")) {
              // Throws when InvokedFrom implements neither Parcelable nor Serializable. Enum types
              // implement Serializable, so an enum passes this check.
              if (!Parcelable::class.java.isAssignableFrom(InvokedFrom::class.java) &&
                  !Serializable::class.java.isAssignableFrom(InvokedFrom::class.java)) {
                throw UnsupportedOperationException(InvokedFrom::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
              }
              __startedFrom = bundle.get("started_from") as InvokedFrom?
              if (__startedFrom == null) {
                throw IllegalArgumentException("Argument \"started_from\" is marked as non-null but was passed a null value.")
              }
            } else {
              // Only a missing key falls back to the default value, while an explicit null throws
              // just above.
              __startedFrom = InvokedFrom.ONBOARDING
            }
            return SubscriptionsFragmentArgs(__startedFrom)
        }
    }

}
