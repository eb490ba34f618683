/*
 * Shows the personal privacy settings, whose one wired switch controls third-party data
 * collection. Flipping it starts or stops tracking through TrackingManager. It then rebuilds the
 * MyAvastLibHelper options with the matching third-party analytics consent and pushes them through
 * updateConfig.
 */
package com.avast.android.antitrack.ui.settings.ui

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.preference.SwitchPreferenceCompat
import com.avast.android.antitrack.R
import com.avast.android.antitrack.core.BasePreferenceFragment
import com.avast.android.antitrack.core.MyAvastLibHelper
import com.avast.android.antitrack.core.TrackingManager
import javax.inject.Inject

class PrivacyFragment : BasePreferenceFragment() {
    @Inject lateinit var trackingManager: TrackingManager

    @Inject lateinit var myAvastLibHelper: MyAvastLibHelper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val prefThirdPartyDataCollection =
            findPreference<SwitchPreferenceCompat>(this.getString(R.string.settings_key_privacy_policy))

        // The listener is attached in onViewCreated, after onCreatePreferences has loaded the XML,
        // so findPreference can find the switch.
        prefThirdPartyDataCollection?.setOnPreferenceChangeListener { _, newValue ->
            setTrackingEnabled(newValue)
            // Builds a copy of the current options whose consents differ only in the third-party
            // analytics flag, then applies that copy as the new config.
            myAvastLibHelper.options.let { options ->
                options.consents.toBuilder().apply {
                    set3rdPartyAnalytics(newValue as Boolean)
                }.build().let { options.copy(consents = it) }
            }.let { consentsOptions ->
                myAvastLibHelper.updateConfig(consentsOptions)
            }
            // Returning true lets the switch persist the new value.
            true
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_privacy_policy, rootKey)
    }

    /**
     * Only a Boolean true enables tracking. Any other value, including false or null, disables it.
     */
    fun setTrackingEnabled(newValue: Any?) {
        if (newValue == true) {
            trackingManager.enableTracking()
            Log.i("PersonalPrivacyFragment", "Enabling tracking")
        } else {
            trackingManager.disableTracking()
            Log.i("PersonalPrivacyFragment", "Disabling tracking")
        }
    }
}
