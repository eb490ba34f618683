/*
 * Builds the app and caller descriptors for billing. Both carry the package name, the Android
 * platform and the app version from configProvider.billingSdkConfig. Only AppInfo adds system
 * info, which systemInfoHelper builds fresh on each call.
 */
package com.avast.android.antitrack.core

import com.avast.android.sdk.billing.BillingSdkConfig

internal class BillingInfoFactory(
    private val packageName: String,
    private val configProvider: AppConfig,
    private val systemInfoHelper: SystemInfoHelper
) {

    fun buildAppInfo(): AppInfo {
        return AppInfo.newBuilder()
            .setPackageName(packageName)
            .setPlatform(Platform.ANDROID)
            .setAppVersion(configProvider.billingSdkConfig.appVersion)
            .setSystemInfo(systemInfoHelper.buildSystemInfo())
            .build()
    }

    fun buildCallerInfo(): CallerInfo {
        return CallerInfo.newBuilder()
            .setPackageName(packageName)
            .setPlatform(CallerPlatform.ANDROID)
            .setAppVersion(configProvider.billingSdkConfig.appVersion)
            .build()
    }
}
