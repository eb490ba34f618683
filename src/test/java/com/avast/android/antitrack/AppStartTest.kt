/*
 * Checks what the application's start does under Robolectric, where onCreate has already run once
 * before each test method. The second test calls onCreate again by hand after changing settings.
 * It clears Billing.initialized first so billing initialisation runs again, as it would in a new
 * process. AppRule resets the remaining state between tests.
 */
package com.avast.android.antitrack

import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import com.avast.android.antitrack.antitracking.AntiTrackService
import com.avast.android.sdk.billing.Billing
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @get:Rule
    val rule = AppRule()

    private val app: AntiTrackApplication get() = ApplicationProvider.getApplicationContext()

    // the process start initialises billing, fills the graph's fields and registers the VPN callback
    @Test
    fun processStartInitialisesBillingAndRegistersVpnCallback() {
        assertTrue(Billing.initialized)
        // Two calls must return the same id, so the first call stores it rather than making a new
        // one each time.
        assertEquals(app.antiTrackSettings.getOrCreateGuid(), app.antiTrackSettings.getOrCreateGuid())
        assertTrue(app.antiTrackViewModel.enabledBrowsers.isEmpty())
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        assertTrue(shadowOf(connectivity).networkCallbacks.contains(app.vpnChangeStateCallback))
        // A fresh install has protection off, so the start must not have started any service.
        assertNull(shadowOf(app).nextStartedService)
    }

    // the start restarts protection only when it is enabled, a browser is chosen and a licence runs
    @Test
    fun processStartRestartsEnabledProtection() {
        app.antiTrackSettings.setTrackingProtectionEnabled(true)
        app.antiTrackSettings.setEnabledBrowsers(listOf("com.android.chrome"))
        ShadowVpnService.setPrepareResult(null) // the user has granted the VPN permission
        Billing.initialized = false
        app.onCreate()
        // Protection is enabled, a browser is chosen and permission is granted, but there is no
        // licence, so nothing starts and no engine exists.
        assertNull(shadowOf(app).nextStartedService)
        assertNull(app.antiTrackManager.engine)

        // The licence is the only thing that changes before the next start, so a service start
        // after it is due to the licence.
        rule.license()
        Billing.initialized = false
        app.onCreate()
        // nextStartedService takes the oldest recorded start; the first restart recorded none, so
        // this one comes from the second restart.
        assertEquals(AntiTrackService::class.java.name, shadowOf(app).nextStartedService.component?.className)
    }
}
