/*
 * Finds the installed apps that can open a web link by asking the package manager which activities
 * handle a VIEW intent for an http URL, and turns each one into an InstalledBrowser. getBrowsers
 * skips a few system packages, picks a label and an icon, marks packages found in
 * supportedBrowserPackages, and keeps one entry per package. The three helper methods each call
 * getBrowsers again, so every call runs a fresh package manager query.
 */
package com.avast.android.antitrack.core

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build

object BrowserDetector {
    /**
     * These are exact package names, so the supported flag is set only on an exact match; forks or
     * other builds under different names count as unsupported.
     */
    val supportedBrowserPackages = listOf(
            "com.android.chrome",
            "com.microsoft.emmx",
            "com.sec.android.app.sbrowser",
            "com.brave.browser"
    )

    internal fun queryBrowserActivities(context: Context): List<ResolveInfo> {
        val shellIntent = Intent("android.intent.action.VIEW")
        shellIntent.data = Uri.parse("http://www.google.com")

        val resolvedActivityList: List<ResolveInfo>

        // MATCH_ALL exists only from API 23 and turns off any filtering the platform would apply
        // to the results; older releases pass no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resolvedActivityList = context.packageManager
                    .queryIntentActivities(shellIntent, PackageManager.MATCH_ALL)
        } else {
            resolvedActivityList = context.packageManager
                    .queryIntentActivities(shellIntent, 0)
        }

        return resolvedActivityList
    }

    fun getBrowsers(context: Context): List<InstalledBrowser> {
        val resolvedActivityList = queryBrowserActivities(context)

        val browserList = mutableListOf<InstalledBrowser>()

        for (info in resolvedActivityList) {
            // These are prefix matches, so any package whose name starts with these strings is
            // skipped, not only the exact package.
            if (info.activityInfo.packageName.startsWith("org.chromium.webview")) {
                continue
            }

            if (info.activityInfo.packageName.startsWith("com.google.android.setupwizard")) {
                continue
            }

            var browser = info.loadLabel(context.packageManager).toString()
            if (info.activityInfo.packageName == "com.yandex.browser") {
                // Fixed display label for the Yandex browser
                browser = "Yandex Browser"
            }

            // getApplicationIcon throws NameNotFoundException if the package is removed between
            // the query and this call.
            browserList.add(
                    InstalledBrowser(
                            info.activityInfo.packageName,
                            browser,
                            context.packageManager.getApplicationIcon(info.activityInfo.packageName),
                            supportedBrowserPackages.contains(info.activityInfo.packageName)
                    )
            )
        }
        // A package can resolve through more than one activity, so only the first entry seen for
        // each package name is kept, and the query order is preserved.
        val set = HashSet<String>()
        val distinctBrowserList = mutableListOf<InstalledBrowser>()
        browserList.forEach { browser ->
            if (set.add(browser.packageName)) {
                // add(...) returns true when added; false when already existed before
                distinctBrowserList.add(browser)
            }
        }

        return distinctBrowserList
    }

    fun installedBrowserPackageNames(context: Context): List<String> {
        return getBrowsers(context).map { it.packageName }
    }

    fun installedSupportedBrowsers(context: Context): List<InstalledBrowser> {
        return getBrowsers(context).filter { it.supported }
    }

    fun installedUnsupportedBrowsers(context: Context): List<InstalledBrowser> {
        return getBrowsers(context).filterNot { it.supported }
    }
}
