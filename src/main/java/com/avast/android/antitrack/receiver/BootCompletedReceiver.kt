/*
 * Receives broadcasts and, when the action is boot completed, user present or reboot, records a
 * VPN start event through the injected tracker. The base onReceive runs first because Hilt injects
 * the tracker there, so the tracker is ready before any use.
 */
package com.avast.android.antitrack.receiver

import android.content.Context
import android.content.Intent
import android.util.Log
import com.avast.android.antitrack.core.BaseReceiver
import com.avast.android.antitrack.core.BurgerTracker
import com.avast.android.antitrack.core.VpnStartEvent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class BootCompletedReceiver : BaseReceiver() {

    @Inject
    lateinit var burgerTracker: BurgerTracker

    /**
     * Returns true only for the three listed actions; null or any other action returns false.
     */
    fun isStartAction(action: String?) = when (action) {
        Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_USER_PRESENT, Intent.ACTION_REBOOT -> true
        else -> false
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        // This line logs for every delivered broadcast, before the action is checked.
        Log.i(BootCompletedReceiver::class.java.name, "Boot completed.")
        if (isStartAction(intent.action)) {
            Log.i(BootCompletedReceiver::class.java.name, "Starting VPN after boot.")

            // Only an analytics event is recorded here; no other work follows in this method.
            burgerTracker.track(VpnStartEvent())
        }
    }
}
