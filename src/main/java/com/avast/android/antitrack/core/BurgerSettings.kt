/*
 * Wraps a private "burger" SharedPreferences file. Upload, forced-upload and device-info-check
 * times are stamped with the current wall-clock time, usage times are stamped with a given
 * timestamp, and each event type gets its own last-time key. Writes use apply, so they return
 * before reaching disk while later reads already see the new values.
 */
package com.avast.android.antitrack.core

import android.content.Context

/** The burger state kept between runs: upload times, last event times, device fingerprint. */
class BurgerSettings(context: Context) {

    private val preferences = context.getSharedPreferences("burger", Context.MODE_PRIVATE)

    /**
     * 0 until onUploadSucceeded has run once.
     */
    val lastUploadTime: Long
        get() = preferences.getLong("last_upload", 0)

    var deviceFingerprint: String?
        get() = preferences.getString("device_fingerprint", null)
        set(value) = preferences.edit().putString("device_fingerprint", value).apply()

    var scheduleCount: Int
        get() = preferences.getInt("device_info_schedule_count", 0)
        set(value) = preferences.edit().putInt("device_info_schedule_count", value).apply()

    fun onUploadSucceeded() {
        preferences.edit().putLong("last_upload", System.currentTimeMillis()).apply()
    }

    fun onForcedUploadSucceeded() {
        preferences.edit().putLong("last_forced_upload", System.currentTimeMillis()).apply()
    }

    fun onDeviceInfoChecked() {
        preferences.edit().putLong("last_device_info_check", System.currentTimeMillis()).apply()
    }

    fun getLastEventTime(eventType: List<Int>): Long = preferences.getLong(eventKey(eventType), 0)

    fun setLastEventTime(eventType: List<Int>, time: Long) {
        preferences.edit().putLong(eventKey(eventType), time).apply()
    }

    fun recordUsage(action: UsageTracker.Action, timestamp: Long) {
        // The key is the lowercase action name, so an action named OPEN is stored under
        // "last_open".
        preferences.edit().putLong("last_" + action.name.lowercase(), timestamp).apply()
    }

    /**
     * Entries are joined with dots, so the type [86, 1, 1] maps to "last_event_86.1.1".
     */
    private fun eventKey(eventType: List<Int>) = "last_event_" + eventType.joinToString(".")
}
