/*
 * Navigation arguments for the expired overlay: one Int, which fromBundle reads from the key
 * expiration_counter.
 */
package com.avast.android.antitrack.core

import android.os.Bundle
import androidx.navigation.NavArgs

data class ExpiredOverlayFragmentArgs(
    val expiredState: Int = 1
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ExpiredOverlayFragmentArgs {
            bundle.setClassLoader(ExpiredOverlayFragmentArgs::class.java.classLoader)
            val __expiredState : Int
            // Example: a bundle holding 3 under that key gives expiredState 3, and one without the
            // key gives 1.
            if (bundle.containsKey("expiration_counter")) {
              __expiredState = bundle.getInt("expiration_counter")
            } else {
              // Same default as the constructor parameter and the graph's argument.
              __expiredState = 1
            }
            return ExpiredOverlayFragmentArgs(__expiredState)
        }
    }

}
