/*
 * Returns one profile id per install, reading the stored one or creating and saving a random UUID
 * on the first call.
 */
package com.avast.android.antitrack.core

import android.content.Context
import java.util.UUID

/**
 * A random id made on first use and kept in the consents library's preferences.
 */
object ProfileIdProvider {
    /**
     * Synchronized so two first calls can't each create and store a different id.
     */
    @Synchronized
    fun getProfileId(context: Context): String {
        val preferences = context.getSharedPreferences("my-android", Context.MODE_PRIVATE)
        return preferences.getString("profile_id", null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString("profile_id", it).apply()
        }
    }
}
