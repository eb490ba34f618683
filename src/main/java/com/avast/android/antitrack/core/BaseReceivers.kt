/*
 * Fields are injected on every broadcast, so subclasses must call super.onReceive before touching
 * them; the two further bases add nothing.
 */
package com.avast.android.antitrack.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** A receiver whose @Inject fields are filled by super.onReceive. */
abstract class BaseReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        BaseApplication.inject(context, this)
    }
}

abstract class BaseNotificationReceiver : BaseReceiver()

abstract class BaseBillingReceiver : BaseReceiver()
