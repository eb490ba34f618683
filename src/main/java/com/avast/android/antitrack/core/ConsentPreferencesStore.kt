/*
 * Keeps a first-run flag and a consent configuration, stored as a JSON string, in one private
 * shared-preferences file; writes go through apply, so they finish in the background.
 */
package com.avast.android.antitrack.core

import android.content.Context
import android.content.SharedPreferences
import com.avast.android.antitrack.core.LogHolder.logger

class ConsentPreferencesStore(context: Context) {

    private val preferences: SharedPreferences = context.getSharedPreferences("my-android", Context.MODE_PRIVATE)

    val isFirstRunDone: Boolean
        get() = preferences.getBoolean("first_run", false)

    val persistedConsents: Config?
        get() {
            val persistedConfig = preferences.getString("persisted_consent_preferences", null)
            // A missing key and a blank stored string both mean no consents were saved.
            if (persistedConfig.isNullOrBlank()) {
                return null
            }

            // A parse failure is logged and returned as null, so callers see the same result as an
            // empty store.
            return try {
                logger.info("Consents config restored")
                AvastLib.defaults.fromJson(persistedConfig, Config::class.java)
            } catch (ex: Exception) {
                logger.error(ex, "Unable to restore persisted config")
                null
            }
        }

    fun setFirstRunDone(done: Boolean) {
        preferences.edit().putBoolean("first_run", done).apply()
    }

    fun persistConsents(consentsConfig: Config?) {
        // If serialization throws, the error is logged and no edit is applied, so the previously
        // stored value stays.
        try {
            preferences.edit().putString("persisted_consent_preferences", AvastLib.defaults.toJson(consentsConfig)).apply()
        } catch (ex: Exception) {
            logger.error(ex, "Failed to store consents config")
        }
    }
}
