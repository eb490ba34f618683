/*
 * Application startup that sets up billing, crash reporting, tracking, the protection service,
 * remote configuration and VPN monitoring, in that order. Billing.initApp and crash reporting run
 * before super.onCreate(), and every injected field is read only after it. The class is also a
 * CrashReportingHub listener and hands that hub's log messages and errors to AppLogger. The
 * service is started here only if its enabled, permission and state checks all pass.
 */
package com.avast.android.antitrack

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.util.Log
import com.avast.android.antitrack.core.AntiTrackManager
import com.avast.android.antitrack.core.AntiTrackViewModel
import com.avast.android.antitrack.core.AppLogger
import com.avast.android.antitrack.core.BaseApplication
import com.avast.android.antitrack.core.BillingConfigProvider
import com.avast.android.antitrack.core.BillingViewModel
import com.avast.android.antitrack.core.CrashReportingHub
import com.avast.android.antitrack.core.FeatureFlags2
import com.avast.android.antitrack.core.ProfileIdProvider
import com.avast.android.antitrack.core.Shepherd2Client
import com.avast.android.antitrack.core.AppSettings
import com.avast.android.antitrack.core.TrackingManager
import com.avast.android.antitrack.core.VpnUtils
import androidx.core.os.bundleOf
import com.avast.android.sdk.billing.Billing
import javax.inject.Inject

class AntiTrackApplication : BaseApplication(), CrashReportingHub.Listener {

    @Inject
    lateinit var antiTrackSettings: AppSettings

    @Inject
    lateinit var antiTrackViewModel: AntiTrackViewModel

    @Inject
    lateinit var antiTrackManager: AntiTrackManager

    @Inject
    lateinit var trackingManager: TrackingManager

    @Inject
    lateinit var mBillingViewModel: BillingViewModel

    @Inject
    lateinit var vpnChangeStateCallback: VpnUtils.VpnNetworkCallback

    /**
     * Passes each log message from the crash hub on to the shared AppLogger.
     */
    override fun log(message: String) {
        AppLogger.getInstance().log(message)
    }

    /**
     * Hands errors reported through the crash hub to AppLogger as recorded exceptions.
     */
    override fun onError(e: Exception) {
        AppLogger.getInstance().recordException(e)
    }

    override fun onCreate() {
        // Init Billing SDK before anything else!
        Billing.initApp(this)
        // Runs before super.onCreate() and uses no injected field, so it works before those fields
        // are set.
        CrashReportingHub.getInstance().initialize(this, FeatureFlags2.isEnabled())
        // Injected fields are first read after this call; reading a lateinit field before it is
        // set throws UninitializedPropertyAccessException.
        super.onCreate()
        // The config is built from the installation GUID and the app version from settings, and
        // goes to Billing.initSdk, which runs after Billing.initApp.
        val billingConfig = BillingConfigProvider().createConfig(
            applicationContext,
            antiTrackSettings.getOrCreateGuid(),
            antiTrackSettings.getVersion()
        )
        Billing.initSdk(billingConfig)
        // Tracking is always initialized, but it is started only when the tracking setting is on.
        trackingManager.initialize()
        if (antiTrackSettings.isTrackingEnabled()) trackingManager.startTracking()
        if (antiTrackSettings.isOnboardingFinished()) {
            // The license status is refreshed only after onboarding is finished.
            mBillingViewModel.refreshLicenseStatus(false)
        }
        // Make sure to start the service even if it hasn't been started from MainActivity
        if (antiTrackManager.isEnabled()) {
            // All four must hold: at least one browser enabled, service neither running nor
            // starting, and VPN permission granted; the isStarting check keeps a start already in
            // progress from being repeated.
            if (antiTrackViewModel.enabledBrowsers.isNotEmpty()
                    && !antiTrackManager.isRunning()
                    && antiTrackManager.isVpnPermissionGranted()
                    && !antiTrackManager.isStarting()) {
                Log.i("Application",
                        "Starting service from Application")
                antiTrackManager.startService()
            }
        }
        // Remote config for the anti-track (AT) SDK, from the server the setting "antitrack.shepherd.url" names
        Shepherd2Client.init(this, bundleOf(
            "intent.extra.internal.SHEPHERD2_SERVER" to (System.getProperty(Shepherd2Client.URL_SETTING) ?: Shepherd2Client.DEFAULT_URL),
            "intent.extra.common.PROFILE_ID" to ProfileIdProvider.getProfileId(this),
            "intent.extra.common.INSTALLATION_GUID" to antiTrackSettings.getOrCreateGuid(),
            "intent.extra.common.EULA_ACCEPTED" to antiTrackSettings.isEulaAccepted()
        ), mapOf(Shepherd2Client.SdkType.AT_SDK to Bundle()))
        // VPN monitoring is registered last, after the service start check.
        registerVpnCallback()
        Log.i(AntiTrackApplication::class.java.simpleName, "Application started successfully.")
    }

    fun registerVpnCallback() {
        // A new NetworkRequest includes NOT_VPN by default, so without removing it no VPN network
        // could ever match this TRANSPORT_VPN request.
        val vpnRequest = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_VPN).removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
        val vpnCheckConnectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The injected callback gets availability and loss events for networks that match the VPN
        // request.
        vpnCheckConnectivityManager.registerNetworkCallback(vpnRequest.build(), vpnChangeStateCallback)
    }

}
