/*
 * Every setter goes through edit, which opens one editor, applies the change and saves it with
 * apply, so a call returns before the write reaches disk while later reads already see it.
 * getInstance makes a new object each time; because none of them cache, all instances agree.
 * Missing keys fall back to defaults: true for network, 0 for times, revision and id, an empty
 * token and null for install source and Shepherd id.
 */
package com.avast.android.antitrack.core

import android.content.Context
import android.content.SharedPreferences

/**
 * Shepherd2's state, kept in SharedPreferences: when the next download is due, the last attempt
 * and download, the downloaded config with its name, version, id, A/B tests and segments, and the
 * values RequestBuilder sends (flags, token, revision, timestamp, install source, Shepherd id).
 * Instances are light: each one reads the same preferences.
 */
class ConfigProvider private constructor(context: Context) {

    private val preferences = context.getSharedPreferences("shepherd2", Context.MODE_PRIVATE)

    /**
     * Every put inside one change block, such as the two in setConfig, lands in a single apply.
     */
    private fun edit(change: SharedPreferences.Editor.() -> Unit) = preferences.edit().apply(change).apply()

    /** True once Shepherd2Client has been initialised. */
    fun isInitialized() = preferences.getBoolean("initialized", false)

    /**
     * The flag is never reset by this class, so once set it stays true.
     */
    fun setInitialized() = edit { putBoolean("initialized", true) }

    fun isNetworkEnabled() = preferences.getBoolean("network_enabled", true)

    fun getNextUpdateTime() = preferences.getLong("next_update_time", 0L)

    fun setNextUpdateTime(time: Long) = edit { putLong("next_update_time", time) }

    fun setLastAttemptTime(time: Long) = edit { putLong("last_attempt_time", time) }

    fun getLastDownloadTime() = preferences.getLong("last_download_time", 0L)

    /** Keeps a downloaded config and the time it came. */
    fun setConfig(config: String, downloadTime: Long) = edit {
        putString("config", config)
        putLong("last_download_time", downloadTime)
    }

    /** 0 until a config has been downloaded, then 1. */
    fun getConfigState() = if (preferences.contains("config")) 1 else 0

    fun setConfigName(name: String) = edit { putString("config_name", name) }

    fun setConfigVersion(version: Int) = edit { putInt("config_version", version) }

    fun setConfigId(id: Long) = edit { putLong("config_id", id) }

    /**
     * Passing null removes the key rather than storing a value.
     */
    fun setAbTests(abTests: String?) = edit { putString("ab_tests", abTests) }

    fun setSegments(segments: String) = edit { putString("segments", segments) }

    fun markChanged(changed: Boolean) = edit { putBoolean("changed", changed) }

    fun setOutdated(outdated: Boolean) = edit { putBoolean("outdated", outdated) }

    /** The flags sent with each request. */
    fun getRequestData(): Set<String> = preferences.getStringSet("request_data", null) ?: emptySet()

    fun getConfigRevision() = preferences.getInt("config_revision", 0)

    /**
     * The empty-string default is returned when the key is absent.
     */
    fun getConfigToken() = preferences.getString("config_token", "")!!

    fun getConfigTimestamp() = preferences.getLong("config_timestamp", 0L)

    fun getInstallSource(): String? = preferences.getString("install_source", null)

    fun getShepherdId(): String? = preferences.getString("shepherd_id", null)

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = ConfigProvider(context)
    }
}
