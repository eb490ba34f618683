/*
 * Keeps app flags and user choices in the default SharedPreferences: onboarding, EULA and dialog
 * flags, tracking switches, notification values, the enabled browser list, a generated id and a
 * feedback server address. Every setter writes through one shared Editor and calls apply, which
 * updates the in-memory values at once and saves to disk later, so a getter called right after a
 * setter sees the new value. Getters read with fixed defaults, some under keys taken from string
 * resources, while the license id and wallet key come from the billing SDK's current license
 * rather than from preferences.
 */
package com.avast.android.antitrack.core

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.preference.PreferenceManager
import com.avast.android.antitrack.R
import com.avast.android.sdk.billing.Billing
import java.util.UUID

class AppSettings(val context: Context) {

    /**
     * Stored key names; renaming one leaves any value saved under the old name unread.
     */
    private val onboardingSubscriptionFinishedKey = "is_onboarding_subscription_finished"
    private val enabledBrowsersKey = "enabled_browsers"
    private val trackingProtectionEnabledKey = "tracking_protection_enabled"
    private val onboardingFinishedKey = "onboarding_finished"
    private val notificationFreeStartCounterKey = "notification_free_start_counter"
    private val notificationExpirationPlannedKey = "notification_expiration_planned"
    private val notificationFirstTrackerDetectedKey = "notification_is_first_tracker_detected"
    private val trackingEnabledKey = "tracking_enabled"
    private val eulaAcceptedKey = "eula_accepted"
    private val appsFlyerLinkedKey = "appsflyer_linked"
    private val otherVpnDialogShownKey = "other_vpn_dialog_shown_already"
    private val privacyPolicyVersionShownKey = "key_privacy_policy_version_shown"
    private val guidKey = "guid"
    private val feedbackServerKey = "feedback_server"

    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * One Editor is shared by every setter, and each put is followed by apply, so no change waits
     * for a later commit.
     */
    private val editor = preferences.edit()
    private val logTag = "prefs"

    /**
     * Cuts everything from the first '-' on, e.g. "2.1-beta" becomes "2.1". Without a '-', indexOf
     * gives -1, substring throws, and the input is returned unchanged.
     */
    fun stripVersionSuffix(version: String): String {
        return try {
            version.substring(0, version.indexOf('-'))
        } catch (exception: IndexOutOfBoundsException) {
            Log.d("", "Failed to remove version suffixes")
            version
        }
    }

    fun resetFirstTrackerDetected() {
        editor.putBoolean(notificationFirstTrackerDetectedKey, false).apply()
    }

    fun setOnboardingFinished() {
        editor.putBoolean(onboardingFinishedKey, true).apply()
    }

    fun setOnboardingSubscriptionFinished() {
        editor.putBoolean(onboardingSubscriptionFinishedKey, true).apply()
    }

    fun setOtherVpnDialogShown() {
        editor.putBoolean(otherVpnDialogShownKey, true).apply()
    }

    fun setPrivacyPolicyVersionShown(version: Int) {
        editor.putInt(privacyPolicyVersionShownKey, version).apply()
    }

    fun setTrackingProtectionEnabled(enabled: Boolean) {
        editor.putBoolean(trackingProtectionEnabledKey, enabled).apply()
    }

    fun isTrackingProtectionEnabled(): Boolean {
        return preferences.getBoolean(trackingProtectionEnabledKey, false)
    }

    /**
     * True when the given version is newer than the last one recorded as shown; with none
     * recorded, the default 0 makes any positive version count, e.g. shown 2 and version 3 gives
     * true.
     */
    fun isPrivacyPolicyUpdated(version: Int): Boolean {
        return version > getPrivacyPolicyVersionShown()
    }

    fun setEulaAccepted() {
        editor.putBoolean(eulaAcceptedKey, true).apply()
    }

    fun disableTracking() {
        editor.putBoolean(trackingEnabledKey, false).apply()
    }

    fun enableTracking() {
        editor.putBoolean(trackingEnabledKey, true).apply()
    }

    /**
     * Returns one of two fixed strings chosen by FeatureFlags2; the second, "1.0.7", has no '-',
     * so stripVersionSuffix hands it back as is.
     */
    fun getVersion(): String {
        return if (FeatureFlags2.isEnabled()) {
            "1.0.7_783"
        } else {
            stripVersionSuffix("1.0.7")
        }
    }

    /**
     * Empty string when the billing SDK holds no license.
     */
    fun getLicenseId(): String {
        return Billing.getInstance().license?.licenseId ?: ""
    }

    /**
     * Reads the '|'-joined list written by setEnabledBrowsers, e.g. "a|b" gives [a, b]. Splitting
     * an empty or missing value yields [""], so a blank first item becomes an empty list.
     */
    fun getEnabledBrowsers(): List<String> {
        var browsers = preferences.getString(enabledBrowsersKey, "")!!.split("|")
        Log.i(logTag, "Browsers loading: ${if (browsers[0] == "") "" else browsers.toString()}")
        if (browsers[0] == "") {
            browsers = emptyList()
        }
        return browsers
    }

    /**
     * Joins names with '|', so a name that itself contains '|' comes back as two entries.
     */
    fun setEnabledBrowsers(enabledBrowsers: List<String>) {
        editor.putString(enabledBrowsersKey, TextUtils.join("|", enabledBrowsers)).apply()
    }

    fun getNotificationExpirationPlanned(): Long {
        return preferences.getLong(notificationExpirationPlannedKey, 0)
    }

    fun getNotificationFreeStartCounter(): Int {
        return preferences.getInt(notificationFreeStartCounterKey, 0)
    }

    /**
     * Synchronized so two first calls on this instance don't store different ids; a null or empty
     * stored value is replaced by a random UUID, readable at once after apply.
     */
    @Synchronized
    fun getOrCreateGuid(): String {
        var guid = preferences.getString(guidKey, null)
        if (TextUtils.isEmpty(guid)) {
            guid = UUID.randomUUID().toString()
            editor.putString(guidKey, guid).apply()
        }
        return guid!!
    }

    /**
     * Called to get last seen privacy policy version.
     * @return last seen privacy policy version; otherwise 0.
     */
    fun getPrivacyPolicyVersionShown(): Int {
        return preferences.getInt(privacyPolicyVersionShownKey, 0)
    }

    fun getNotificationFrequency(): String {
        return preferences.getString(context.resources.getString(R.string.settings_key_notification_frequency), "100") ?: ""
    }

    fun getWalletKey(): String {
        return Billing.getInstance().license?.walletKey ?: ""
    }

    /**
     * Stores the given value plus one rather than the stored count plus one, e.g. passing 3 stores
     * 4 whatever was saved before.
     */
    fun incrementNotificationFreeStartCounter(value: Int) {
        editor.putInt(notificationFreeStartCounterKey, value + 1).apply()
    }

    fun isAppsFlyerLinked(): Boolean {
        return preferences.getBoolean(appsFlyerLinkedKey, false)
    }

    fun isTrackingAttemptsDebugEnabled(): Boolean {
        return preferences.getBoolean(context.resources.getString(R.string.settings_debug_key_tracking_attempts), false)
    }

    fun isEulaAccepted(): Boolean {
        return preferences.getBoolean(eulaAcceptedKey, false)
    }

    /**
     * Defaults to true, so the first-tracker notification counts as pending until
     * resetFirstTrackerDetected stores false.
     */
    fun isFirstTrackerNotificationPending(): Boolean {
        return preferences.getBoolean(notificationFirstTrackerDetectedKey, true)
    }

    fun isOnboardingFinished(): Boolean {
        return preferences.getBoolean(onboardingFinishedKey, false)
    }

    fun isOnboardingSubscriptionFinished(): Boolean {
        return preferences.getBoolean(onboardingSubscriptionFinishedKey, false)
    }

    fun isNotificationEnabled(): Boolean {
        return preferences.getBoolean(context.resources.getString(R.string.settings_key_enable_notification), true)
    }

    fun isTrackingEnabled(): Boolean {
        return preferences.getBoolean(trackingEnabledKey, false)
    }

    fun isOtherVpnDialogShown(): Boolean {
        return preferences.getBoolean(otherVpnDialogShownKey, false)
    }

    fun setAppsFlyerLinked() {
        editor.putBoolean(appsFlyerLinkedKey, true).apply()
    }

    /** The feedback server to send to instead of the backend's host, as "scheme://host:port"; null when not set. */
    fun getFeedbackServer(): String? {
        return preferences.getString(feedbackServerKey, null)
    }

    /**
     * Passing null removes the stored value, so getFeedbackServer returns null again.
     */
    fun setFeedbackServer(url: String?) {
        editor.putString(feedbackServerKey, url).apply()
    }

    fun setNotificationExpirationPlanned(expirationTime: Long) {
        editor.putLong(notificationExpirationPlannedKey, expirationTime).apply()
    }
}
