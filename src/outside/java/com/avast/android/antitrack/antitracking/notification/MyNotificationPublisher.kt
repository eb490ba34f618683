/*
 * Receives notification broadcasts and hands them to the Extras object from Koin: the update
 * action passes its integer counter on, the dismiss action clears the counter, and any other
 * action is ignored.
 */
package com.avast.android.antitrack.antitracking.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.avast.android.antitrack.common.Extras
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class MyNotificationPublisher : BroadcastReceiver(), KoinComponent {

    /**
     * Resolved from Koin only on first access, without locking, so onReceive is the first and only
     * caller.
     */
    private val serviceLazy = lazy(LazyThreadSafetyMode.NONE) { get<Extras>() }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (action == Extras.UPDATE_ACTION) {
            // A missing counter extra arrives as 0.
            val counter = intent.getIntExtra(Extras.COUNTER_KEY, 0)
            Log.d("t", "Intent notification ${intent.action} counter=$counter")
            service.updateCounter(counter)
        } else if (action == Extras.DISMISS_ACTION) {
            Log.d("t", "Intent notification ${intent.action}")
            service.clearCounter()
        }
    }

    private val service: Extras
            by serviceLazy
}
