/*
 * Running state lives in memory for the process. The user's choice, onboarding and browsers live
 * in AppSettings, the certificate step in the antitrack_manager preferences, and the licence comes
 * from the Billing singleton. Turning protection on goes through activate or enable to
 * startAntitrackService, which checks licence, browsers and VPN permission before startService
 * launches the foreground AntiTrackService and a new InterceptionEngine. stopTracking tears both
 * down. A count of open monitoring screens decides whether a change hides the registered
 * activity's loading indicator.
 */
package com.avast.android.antitrack.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.security.KeyChain
import androidx.core.content.ContextCompat
import com.avast.android.antitrack.R
import com.avast.android.antitrack.antitracking.AntiTrackService
import com.avast.android.sdk.billing.Billing
import com.avast.android.sdk.billing.model.License

/**
 * Drives protection: the foreground AntiTrackService and the interception engine with the two
 * interceptors, and the state the screens and the start of the app ask about.
 */
class AntiTrackManager(
    private val context: Context,
    private val headerInterceptor: FingerprintHeaderInterceptor,
    private val trackerInterceptor: TrackerInterceptor,
    private val settings: AppSettings,
    private val notifications: AntiTrackNotifications,
    private val burgerTracker: BurgerTracker
) {
    /**
     * True from startService until stopTracking, and not cleared when only the engine stops, which
     * lets startMonitoring spot a dead engine under a running service.
     */
    private var running = false
    private var starting = false
    private var ourVpnConnected = false
    /**
     * Once set by startService or setOurVpnConnected(true), this stays true for the rest of the
     * process, while ourVpnConnected follows the latest call: true then false leaves
     * ourVpnConnected false and this true.
     */
    private var vpnConnected = false
    private var activity: Activity? = null

    /** The interception engine while protection runs. */
    var engine: InterceptionEngine? = null
        private set

    private val state = context.getSharedPreferences("antitrack_manager", Context.MODE_PRIVATE)

    /** A licence counts while its expiration is set and not yet past. */
    val isLicensed: Boolean
        get() = getLicense()?.let { it.expiration != 0L && it.expiration >= System.currentTimeMillis() } ?: false

    /** A trial reminder has been posted and not yet cleared. */
    val hasPendingNotification: Boolean
        get() = settings.getNotificationFreeStartCounter() > 0

    /** Onboarding is done, so the app opens on the privacy status. */
    val isPrivacyStatusRequired: Boolean
        get() = settings.isOnboardingFinished()

    val isOnboardingRequired: Boolean
        get() = !settings.isOnboardingFinished()

    fun getLicense(): License? = Billing.getInstance().license

    fun isEnabled(): Boolean = settings.isTrackingProtectionEnabled()

    fun isRunning(): Boolean = running

    fun isStarting(): Boolean = starting

    fun isProtected(): Boolean = isEnabled()

    fun isTrackingEnabled(): Boolean = running

    /** The interception certificate is installed, the first step of the configuration. */
    fun isConfigured(): Boolean = state.getBoolean(KEY_CERTIFICATE_INSTALLED, false)

    /**
     * VpnService.prepare returns null once this app holds the user's VPN consent, and returns the
     * consent Intent otherwise.
     */
    fun isVpnPermissionGranted(): Boolean = VpnService.prepare(context) == null

    /** The VPN still asks for the user's permission, so the VPN step of the configuration is open. */
    fun isVpnPermissionPending(): Boolean = !isVpnPermissionGranted()

    /** Opens the system's certificate installer with the engine's CA certificate; the step is then done. */
    fun installCertificate(activity: Activity) {
        val intent = KeyChain.createInstallIntent().apply {
            putExtra(KeyChain.EXTRA_CERTIFICATE, InterceptionEngine.caCertificate)
            putExtra(KeyChain.EXTRA_NAME, activity.getString(R.string.app_name))
        }
        activity.startActivity(intent)
        // The flag is written as soon as the installer opens, not from the installer's result.
        state.edit().putBoolean(KEY_CERTIFICATE_INSTALLED, true).apply()
    }

    /** Asks for the VPN permission; with the permission already granted, protection is enabled. */
    fun activate(activity: Activity) {
        val intent = VpnService.prepare(activity)
        if (intent != null) {
            // The user's answer reaches the activity's onActivityResult under
            // REQUEST_VPN_PERMISSION; nothing is enabled here.
            activity.startActivityForResult(intent, REQUEST_VPN_PERMISSION)
        } else {
            enable()
        }
    }

    /** The configuration is done: protection is turned on. */
    fun completeOnboarding() {
        startAntitrackService()
    }

    fun isOurVpnConnected(): Boolean = ourVpnConnected

    fun setOurVpnConnected(connected: Boolean) {
        vpnConnected = vpnConnected || connected
        ourVpnConnected = connected
    }

    /** Our protection (the engine, our VPN) has run in this process. */
    fun wasVpnConnected(): Boolean = vpnConnected

    fun clearPendingNotification() {
        notifications.cancelStartTrialNotification()
    }

    fun markPurchaseHandled() {
        settings.setOnboardingSubscriptionFinished()
    }

    /** The licence is gone: protection is turned off until the user turns it on again. */
    fun resetLicenseState() {
        // Clearing the saved choice keeps onLicenseActivated from restarting protection, whereas
        // onNoLicense leaves the choice so that a later licence resumes it.
        settings.setTrackingProtectionEnabled(false)
        stopTracking()
    }

    fun onNoLicense() {
        stopTracking()
    }

    /** A licence arrived: protection resumes only if the user has it on. */
    fun onLicenseActivated() {
        if (isEnabled()) startAntitrackService()
    }

    /** With a licence, turns protection on and starts the service when a browser is chosen and the VPN may run. */
    fun startAntitrackService() {
        // Example: an expiration a minute ahead passes, while an expiration of 0 or no licence
        // returns at once without touching the saved choice.
        if (!isLicensed) return
        // The choice is saved before the checks below, so it reads as on even when no browser is
        // chosen or the VPN permission is missing and nothing starts.
        settings.setTrackingProtectionEnabled(true)
        if (settings.getEnabledBrowsers().isNotEmpty() && !running && !starting && isVpnPermissionGranted()) {
            startService()
        }
    }

    fun startService() {
        // Only startAntitrackService checks running and starting, so a direct caller must ensure
        // protection isn't already running.
        if (!isLicensed) return
        starting = true
        ContextCompat.startForegroundService(context, Intent(context, AntiTrackService::class.java))
        startEngine()
        running = true
        vpnConnected = true
        starting = false
    }

    private fun startEngine() {
        // Builds a fresh engine and overwrites the reference; no earlier engine is stopped here.
        engine = InterceptionEngine(headerInterceptor, trackerInterceptor).start()
    }

    fun stopTracking() {
        if (running) {
            context.stopService(Intent(context, AntiTrackService::class.java))
            engine?.stop()
            engine = null
            running = false
            // the trackers found so far are saved now rather than at the next 60 s flush
            trackerInterceptor.rescheduleCleanup(0, 60)
        }
    }

    /** Debug: the engine dies under the running service, as in a crash. */
    fun crashVpn() {
        // Leaves running true and the reference set, so the next startMonitoring finds isAlive not
        // true and starts a new engine.
        engine?.stop()
    }

    fun register(activity: Activity) {
        this.activity = activity
    }

    fun unregister(activity: Activity) {
        // The activity is compared by identity, so an old activity that unregisters late doesn't
        // drop a newer one.
        if (this.activity === activity) this.activity = null
    }

    /** The dashboard's three states: enabled = on and running, paused = on but not running, else disabled. */
    val isProtectionEnabled: Boolean
        get() = isEnabled() && running

    val isProtectionPaused: Boolean
        get() = isEnabled() && !running

    private var monitors = 0

    /**
     * A screen showing the protection state is open; meanwhile state changes reach the activity's
     * LoadingListener, and an engine that died while protection runs (crashVpn) is started again.
     */
    fun startMonitoring() {
        // In the check below a null engine also counts as dead, since null != true holds.
        monitors++
        if (running && engine?.isAlive != true) startEngine()
    }

    fun stopMonitoring() {
        // The count never goes below zero, so an extra stop cannot cancel a later start.
        if (monitors > 0) monitors--
    }

    fun start() = startMonitoring()

    fun stop() = stopMonitoring()

    /** Turns protection on from the dashboard. */
    fun enable() {
        startAntitrackService()
        reportState()
    }

    /** Starts tracking with the saved browsers (browsers screen, settings switch). */
    fun startTracking() {
        startAntitrackService()
        reportState()
    }

    private fun reportState() {
        // Nothing happens when no monitoring screen is open or when the registered activity isn't
        // a LoadingListener.
        if (monitors > 0) (activity as? LoadingListener)?.hideLoading()
    }

    companion object {
        private const val KEY_CERTIFICATE_INSTALLED = "certificate_installed"
        private const val REQUEST_VPN_PERMISSION = 7870
        var shouldLog = false
    }
}
