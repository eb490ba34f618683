/*
 * Tests how the app reacts to boot and to another VPN appearing or disappearing. The tests send
 * the broadcast, or invoke the network callbacks registered with ConnectivityManager, under
 * Robolectric shadows. Results are read from three places: notifications looked up by id, services
 * started or stopped on the shadow application, and events logged under the "Burger.events" tag.
 * allowProtection sets up the state that protection needs, and tracking is stopped after every
 * test so a running engine does not carry over.
 */
package com.avast.android.antitrack

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.avast.android.antitrack.antitracking.AntiTrackService
import com.avast.android.antitrack.core.VpnUtils
import com.avast.android.sdk.billing.Billing
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
class VpnEventsTest {

    @get:Rule
    val rule = AppRule()

    private val app: AntiTrackApplication get() = ApplicationProvider.getApplicationContext()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @After
    fun stop() = app.antiTrackManager.stopTracking()

    private fun allowProtection() {
        rule.license()
        app.antiTrackSettings.setEnabledBrowsers(listOf("com.android.chrome"))
        // A null result from VpnService.prepare means VPN consent is already granted, so starting
        // the service needs no user dialog.
        ShadowVpnService.setPrepareResult(null)
    }

    /**
     * Null when no notification with this id is showing, which the tests use to check that one was
     * cancelled.
     */
    private fun title(id: Int) = notifications.getNotification(id)?.extras?.getString(Notification.EXTRA_TITLE)

    /**
     * Events are checked through their log lines, matched by a substring of the event's name.
     */
    private fun events() = ShadowLog.getLogsForTag("Burger.events").map { it.msg }

    // BOOT_COMPLETED reaches the manifest's receiver (event); the process start restarts protection
    @Test
    fun bootIsTrackedAndProcessStartRestartsProtection() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // Draining the main looper delivers the broadcast to the receiver.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(events().any { it.contains("VpnStartEvent") })

        allowProtection()
        app.antiTrackSettings.setTrackingProtectionEnabled(true)
        // Reset before onCreate is called a second time in the same process.
        Billing.initialized = false
        app.onCreate() // the process started after the boot
        // nextStartedService takes the earliest recorded service start, which must be
        // AntiTrackService.
        assertEquals(AntiTrackService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        assertTrue(app.antiTrackManager.engine!!.isAlive)
    }

    // another VPN going up pauses protection and notifies; going down notifies again
    @Test
    fun otherVpnPausesProtectionAndNotifies() {
        allowProtection()
        app.antiTrackSettings.setOnboardingFinished()
        app.antiTrackManager.startAntitrackService()
        var told = 0
        app.vpnChangeStateCallback.setListener(object : VpnUtils.VpnNetworkCallback.VpnStateListener {
            override fun onVpnStateChanged() { told++ }
        })
        // The callbacks the app registered; calling them directly is how these tests deliver
        // network changes.
        val callbacks = shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks
        // Only the same network object has to reach onAvailable and onLost.
        val otherVpn = ShadowNetwork.newInstance(7)

        callbacks.forEach { it.onAvailable(otherVpn) }
        assertEquals(app.getString(R.string.notification_other_vpn_on_title), title(865))
        assertTrue(app.antiTrackManager.isProtectionPaused)
        assertEquals(AntiTrackService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
        // The listener is told once for each change.
        assertEquals(1, told)
        assertTrue(events().any { it.contains("VpnConnectedEvent") })

        callbacks.forEach { it.onLost(otherVpn) }
        assertEquals(app.getString(R.string.notification_other_vpn_off_title), title(866))
        // Going down cancels the "on" notification while the "off" one is posted.
        assertNull(title(865))
        assertEquals(2, told)
    }

    // with protection turned off another VPN is only tracked: no notifications
    @Test
    fun otherVpnWithoutProtectionDoesNotNotify() {
        // Only onboarding is finished here; no license or protection is set up.
        app.antiTrackSettings.setOnboardingFinished()
        val callbacks = shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks
        val otherVpn = ShadowNetwork.newInstance(7)
        callbacks.forEach { it.onAvailable(otherVpn) }
        callbacks.forEach { it.onLost(otherVpn) }
        assertNull(title(865))
        assertNull(title(866))
        assertTrue(events().any { it.contains("VpnConnectedEvent") })
    }
}
