package com.avast.android.antitrack.core

import android.content.Context
import android.content.ContextWrapper
import com.avast.android.antitrack.core.dd

/**
 * The context must be a dd or wrap one through a chain of ContextWrapper base contexts.
 */
internal fun findActivity(context: Context) : dd {
    return if (context is dd) {
        context
    } else {
        findActivity((context as ContextWrapper).baseContext)
    }
}

/**
 * This is true only while the app has never been updated since it was first installed.
 */
internal fun Context.isFreshInstall(): Boolean {
    val packageInfo = packageManager.getPackageInfo(packageName, 0)
    return packageInfo.firstInstallTime == packageInfo.lastUpdateTime
}
