/*
 * Creating a tracker builds and starts a new BurgerSetup, so every new instance publishes the
 * registry again and schedules the workers again. track and trackEvent both enqueue the event with
 * the message service; trackLicense writes only the licence id and expiry to the events log.
 */
package com.avast.android.antitrack.core

import android.content.Context
import com.avast.android.burger.internal.BurgerMessageService
import com.avast.android.sdk.billing.model.License
import okhttp3.OkHttpClient

/** The app's telemetry: every tracked event goes to Burger's message service, which records it for upload. Creating the tracker (at the app's start) starts the burger setup. */
class BurgerTracker(
    private val context: Context,
    private val okHttpClient: OkHttpClient,
    private val settings: AppSettings
) {
    init {
        BurgerSetup(context, okHttpClient, settings).start()
    }

    fun track(event: ConfigBase) {
        BurgerMessageService.enqueueEvent(context, event)
    }

    fun trackEvent(event: ConfigBase) = track(event)

    /** Notes the licence the user now holds in the telemetry log. */
    fun trackLicense(license: License) {
        BurgerLog.events.logNotice("Licence %s valid until %d", license.licenseId, license.expiration)
    }
}
