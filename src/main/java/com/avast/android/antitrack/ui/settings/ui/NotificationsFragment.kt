/*
 * Builds the notification settings screen from a preference XML, linking an on/off switch to a
 * frequency list. The frequency list's values, summary and selected index come from the stored
 * frequency in AppSettings. The switch enables or disables the list, and turning it off sends a
 * frequency "0" analytics event. A FrequencyChangeListener keeps the list's summary current and
 * reports each newly chosen value. The switch state also greys out the list when the screen is
 * first built.
 */
package com.avast.android.antitrack.ui.settings.ui

import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import com.avast.android.antitrack.R
import com.avast.android.antitrack.core.AnalyticsEvents
import com.avast.android.antitrack.core.AntiTrackNotifications
import com.avast.android.antitrack.core.AppSettings
import com.avast.android.antitrack.core.BasePreferenceFragment
import com.avast.android.antitrack.core.BurgerTracker
import javax.inject.Inject

class NotificationsFragment : BasePreferenceFragment() {

    @Inject lateinit var antitrackSettings: AppSettings
    @Inject lateinit var notificationManager: AntiTrackNotifications
    @Inject lateinit var burgerTracker: BurgerTracker

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_notification, rootKey)

        val notificationFrequencyKey = resources.getString(R.string.settings_key_notification_frequency)
        val enableKey = resources.getString(R.string.settings_key_enable_notification)

        val enablePreference = findPreference<SwitchPreferenceCompat>(enableKey)
        val frequencyPreference = findPreference<ListPreference>(notificationFrequencyKey)

        val values  = resources.getStringArray(R.array.settings_notification_frequency_values)
        // Holds -1 when the stored frequency is not among the resource values.
        val currentValueIndex =  values.indexOf(antitrackSettings.getNotificationFrequency())

        if (enablePreference != null) {
            enablePreference.summaryOn = resources.getString(R.string.settings_protection_on)
            enablePreference.summaryOff = resources.getString(R.string.settings_protection_off)

            // Changing the switch only toggles whether the list can be used; the stored frequency
            // itself is left unchanged.
            enablePreference.setOnPreferenceChangeListener { _, newValue ->
                frequencyPreference?.isEnabled = newValue as Boolean

                // Turning notifications off is reported as frequency "0". Turning them on sends no
                // event here.
                if (newValue == false) {
                    burgerTracker.track(AnalyticsEvents.NotificationFrequency.create("0"))
                }

                // Returning true lets the switch keep and persist its new value.
                true
            }
        }

        if (frequencyPreference != null) {

            frequencyPreference.setEntries(R.array.settings_notification_frequency_entries)
            frequencyPreference.setEntryValues(R.array.settings_notification_frequency_values)

            // The summary is set by hand from the stored value instead of coming from the list
            // entry. Each change then refreshes it in FrequencyChangeListener.
            frequencyPreference.summary = notificationManager.getFrequencySummary(antitrackSettings.getNotificationFrequency())

            frequencyPreference.setValueIndex(currentValueIndex)

            frequencyPreference.setOnPreferenceChangeListener(FrequencyChangeListener(frequencyPreference, this, currentValueIndex))
        }

        // The change listener fires only on user changes, so the list's initial enabled state has
        // to be synced from the switch here.
        if (enablePreference?.isChecked == false) {
            frequencyPreference?.isEnabled = false
        }
    }

    /**
     * Reads notificationManager and burgerTracker through the fragment, so those injected fields
     * must be set before the user changes the list.
     */
    class FrequencyChangeListener(
        private val listPreference: ListPreference,
        private val fragment: NotificationsFragment,
        currentValue: Int
    ) : Preference.OnPreferenceChangeListener {

        override fun onPreferenceChange(preference: Preference?, newValue: Any): Boolean {
            // newValue is the chosen entry value, a string from
            // settings_notification_frequency_values, so the summary follows the new choice at
            // once.
            listPreference.summary = fragment.notificationManager.getFrequencySummary(newValue)
            fragment.burgerTracker.track(AnalyticsEvents.NotificationFrequency.create(newValue as String))

            // Accepting the change lets the ListPreference store the new value.
            return true
        }
    }
}
