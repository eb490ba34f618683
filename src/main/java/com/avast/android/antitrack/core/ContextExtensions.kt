/*
 * Two Context helpers: one walks ContextWrapper base contexts until it reaches a FragmentActivity,
 * and the other compares the package's first-install and last-update timestamps.
 */
package com.avast.android.antitrack.core

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity

/**
 * The context must be a FragmentActivity or wrap one through a chain of ContextWrapper base contexts.
 */
internal fun findActivity(context: Context) : FragmentActivity {
    return if (context is FragmentActivity) {
        context
    } else {
        // A context that is neither a FragmentActivity nor a ContextWrapper fails this cast with
        // ClassCastException, so the recursion stops only at an activity.
        findActivity((context as ContextWrapper).baseContext)
    }
}

/**
 * This is true only while the app has never been updated since it was first installed.
 */
internal fun Context.isFreshInstall(): Boolean {
    val packageInfo = packageManager.getPackageInfo(packageName, 0)
    // Any update moves lastUpdateTime past firstInstallTime, which makes this false from then on.
    return packageInfo.firstInstallTime == packageInfo.lastUpdateTime
}
