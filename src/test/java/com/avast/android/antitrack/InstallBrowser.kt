/*
 * Sets up the shadow package manager so that a VIEW intent for an http link resolves to one
 * activity of the given package. The package also gets package info and an icon.
 */
package com.avast.android.antitrack

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf

/** Installs an app that opens http links, as BrowserDetector finds browsers. */
fun installBrowser(packageName: String) {
    val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    val activity = ActivityInfo().apply {
        this.packageName = packageName
        name = "$packageName.Main"
        // The activity and the package info share this ApplicationInfo, so both report the same
        // package.
        applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
    }
    shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        this.packageName = packageName
        applicationInfo = activity.applicationInfo
    })
    // A blank ColorDrawable gives the package an icon to load.
    shadowOf(app.packageManager).setApplicationIcon(packageName, ColorDrawable())
    // Resolution is registered for this exact intent. Each call adds an entry, so installing two
    // packages gives two results for it.
    shadowOf(app.packageManager).addResolveInfoForIntent(
        Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com")),
        ResolveInfo().apply { activityInfo = activity }
    )
}
