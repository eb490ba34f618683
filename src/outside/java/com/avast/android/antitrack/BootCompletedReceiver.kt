/*
 * On each broadcast, checks the intent action against boot completed, user present and the reboot
 * action string, and on a match dispatches a StartVpnEvent to the OnboardingViewModel taken from
 * Koin.
 */
package com.avast.android.antitrack

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.avast.android.antitrack.core.OnboardingViewModel
import com.avast.android.antitrack.core.StartVpnEvent
import org.koin.core.component.KoinComponent

/**
 * Listens for boot, reboot and user-present broadcasts and starts the VPN right after that.
 */
class BootCompletedReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * Resolved from Koin on first use only, so broadcasts with other actions never look it up; no
     * locking, since onReceive runs on the main thread.
     */
    private val vpn: OnboardingViewModel by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<OnboardingViewModel>() }

    override fun onReceive(context: Context, intent: Intent) {
        Log.i(BootCompletedReceiver::class.java.name, "Boot completed.")

        if (isStartAction(intent.action)) {
            Log.i(BootCompletedReceiver::class.java.name, "Starting VPN after boot.")
            vpn.dispatch(StartVpnEvent())
        }
    }

    private fun isStartAction(action: String?): Boolean {
        // A null action yields false, so the VPN is not started.
        return action?.let {
            it == android.content.Intent.ACTION_BOOT_COMPLETED || it == android.content.Intent.ACTION_USER_PRESENT || it == "android.intent.action.REBOOT"
        } ?: false
    }
}
