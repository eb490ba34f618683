package com.avast.android.antitrack.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Reads install times from the package manager.
 */
public class InstallTimeUtil {

    /**
     * Helper method to get first install time of application from package manager.
     *
     * @param context     {@link Context} to get package manager from.
     * @param packageName name of package of desired application.
     * @return long with value of first install time as returned by package manager. 0 if an error has
     * occurred or package is not installed.
     */
    public static long getFirstInstallTime(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pInfo = pm.getPackageInfo(packageName, 0);
            // firstInstallTime stays the same across app updates.
            return pInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            LogRegistry.logWriter.error(e, "Can't find app with package name " + packageName);
        }

        // Callers that derive day counts from 0 measure from the epoch.
        return 0;
    }

}
