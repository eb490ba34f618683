/*
 * Builds the main settings screen from a preference XML and wires each entry to navigation,
 * external links, protection control or debug tools. Most entries navigate through the nav
 * controller, and some also send an analytics event through BurgerTracker. The tracking-protection
 * switch goes through the billing and browser checks before it starts or stops the service. Debug
 * entries are shown and wired only when FeatureFlags2 is enabled. Preferences are looked up in
 * onCreatePreferences, and onViewCreated later syncs the switch with the manager's real state, so
 * that order matters.
 */
package com.avast.android.antitrack.ui.settings.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import com.avast.android.antitrack.R
import com.avast.android.antitrack.core.AntiTrackManager
import com.avast.android.antitrack.core.AntiTrackNotifications
import com.avast.android.antitrack.core.AntiTrackViewModel
import com.avast.android.antitrack.core.AppSettings
import com.avast.android.antitrack.core.BillingViewModel
import com.avast.android.antitrack.core.BasePreferenceFragment
import com.avast.android.antitrack.core.BurgerTracker
import com.avast.android.antitrack.core.DataResetOpenedEvent
import com.avast.android.antitrack.core.ProtectionDisabledEvent
import com.avast.android.antitrack.core.ServiceStopEvent
import com.avast.android.antitrack.core.ProtectionEnabledEvent
import com.avast.android.antitrack.core.FeatureFlags2
import com.avast.android.antitrack.core.NavigationActions
import com.avast.android.antitrack.core.PurchaseNavDirectionsFactory
import com.avast.android.antitrack.core.ServiceStartEvent
import com.avast.android.antitrack.core.SettingsOpenedEvent
import com.avast.android.antitrack.tracking.events.billing.PurchaseTemplateEvent
import javax.inject.Inject

class SettingsFragment : BasePreferenceFragment() {

    /**
     * These are nullable because each is found by key and may be missing from the XML. They are
     * kept as fields so later lifecycle methods can reach them.
     */
    var versionPreference: Preference? = null
    var trackingProtectionPreference: SwitchPreferenceCompat? = null
    var crashVpnPreference: Preference? = null
    var refreshLicensePreference: Preference? = null
    var trackingAttemptsPreference: Preference? = null
    var expirationTestPreference: Preference? = null

    @Inject lateinit var mNotificationManager: AntiTrackNotifications
    @Inject lateinit var mAntiTrackManager: AntiTrackManager
    @Inject lateinit var mAntiTrackSettings: AppSettings
    @Inject lateinit var billingViewModel: BillingViewModel
    @Inject lateinit var antiTrackViewModel: AntiTrackViewModel
    @Inject lateinit var burgerTracker: BurgerTracker

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)

        setupPreferences()
    }

    /**
     * Each lookup uses a key string resource. A missing preference is skipped through safe calls
     * rather than failing.
     */
    fun setupPreferences() {

        val notificationsPreference = findPreference<Preference>(resources.getString(R.string.settings_key_notifications))

        notificationsPreference?.setOnPreferenceClickListener {
            val navController =  findNavController()
            val action = NavigationActions.openNotifications()
            navController.navigate(action)

            true
        }

        trackingProtectionPreference = findPreference(resources.getString(R.string.settings_key_tracking_protection))
        // If billing is not running, the purchase screen opens, tagged as invoked from settings.
        // If it is running, turning the switch on with no enabled browsers opens the untagged
        // purchase screen. Turning it on with browsers enabled starts the service, and turning it
        // off stops tracking. Example: billing running, switch turned on, enabledBrowsers empty,
        // so the user lands on the purchase screen and the service is not started.
        trackingProtectionPreference?.setOnPreferenceChangeListener { _, newValue ->
            if (billingViewModel.isRunning()) {
                if (newValue as Boolean) {
                    if (antiTrackViewModel.enabledBrowsers.isEmpty()) {
                        val navController =  findNavController()
                        val action = PurchaseNavDirectionsFactory.toPurchase()
                        navController.navigate(action)

                    } else {
                        //enable protection
                        mAntiTrackManager.startAntitrackService()
                        burgerTracker.track(ServiceStartEvent())
                        burgerTracker.track(ProtectionEnabledEvent())
                    }
                } else {
                    //disable protection
                    mAntiTrackManager.stopTracking()
                    burgerTracker.track(ServiceStopEvent())
                    burgerTracker.track(ProtectionDisabledEvent())
                }
            } else {
                //show purchase screen
                val navController =  findNavController()
                val action = PurchaseNavDirectionsFactory.toPurchase(PurchaseTemplateEvent.InvokedFrom.SETTINGS)

                navController.navigate(action)
            }
            // Every branch returns true, so the switch keeps the new value even when the only
            // result is navigation.
            true
        }

        val subscriptionsPreference = findPreference<Preference>(resources.getString(R.string.settings_key_subscriptions))

        subscriptionsPreference?.setOnPreferenceClickListener {
            val navController =  findNavController()
            val action = NavigationActions.openSubscription()
            navController.navigate(action)

            true
        }

        val supportPreference = findPreference<Preference>(resources.getString(R.string.settings_key_support))

        supportPreference?.setOnPreferenceClickListener {
            val navController =  findNavController()
            val action = NavigationActions.openSupport()
            navController.navigate(action)

            true
        }

        val dataPreference = findPreference<Preference>(resources.getString(R.string.settings_key_data_reset))

        dataPreference?.setOnPreferenceClickListener {
            val navController =  findNavController()
            val action = NavigationActions.openReset()
            navController.navigate(action)

            // The event is sent after navigate has been called.
            burgerTracker.track(DataResetOpenedEvent())

            true
        }

        val termsOfServicePreference = findPreference<Preference>(
            resources.getString(R.string.settings_key_terms_of_service))

        termsOfServicePreference?.setOnPreferenceClickListener {
            // Opens the terms in whatever app handles ACTION_VIEW for the URL, outside this app.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/en-us/eula"))
            startActivity(intent)

            true
        }

        // PrivacyFragment uses the same key for its consent switch, but there it belongs to a
        // different preference XML.
        val privacyPolicyPreference = findPreference<Preference>(
            resources.getString(R.string.settings_key_privacy_policy))

        privacyPolicyPreference?.setOnPreferenceClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/privacy-policy"))
            startActivity(intent)

            true
        }

        val privacyPreference = findPreference<Preference>(resources.getString(R.string.settings_key_personal_privacy))

        privacyPreference?.setOnPreferenceClickListener {
            val navController =  findNavController()
            val action = NavigationActions.openPrivacy()
            navController.navigate(action)

            true
        }

        versionPreference = findPreference(resources.getString(R.string.settings_debug_version))

        if (versionPreference != null) {
            // The property is a mutable var, so it can't be smart-cast after the null check, hence
            // the !!.
            versionPreference!!.title = getString(R.string.version)
        }

        if (FeatureFlags2.isEnabled()) {
            // With the flag on, the summary gets a suffix, e.g. version "1.2.3" is shown as "1.2.3
            // - debug".
            versionPreference?.summary = "${mAntiTrackSettings.getVersion()} - debug"
        } else {
            // Without the flag, the summary is the plain version string from AppSettings.
            versionPreference?.summary = mAntiTrackSettings.getVersion()
        }

        // value can not be clicked
        versionPreference?.isSelectable = false

        // All four debug entries are looked up regardless of the flag, so they can be hidden as
        // well as shown.
        trackingAttemptsPreference = findPreference(resources.getString(R.string.settings_debug_key_tracking_attempts))
        crashVpnPreference = findPreference(resources.getString(R.string.settings_debug_key_crash_vpn))
        refreshLicensePreference = findPreference(resources.getString(R.string.settings_debug_key_refresh_license))
        expirationTestPreference = findPreference(resources.getString(R.string.settings_debug_key_expiration_test))

        if (FeatureFlags2.isEnabled()) {
            crashVpnPreference?.isVisible = true
            trackingAttemptsPreference?.isVisible = true
            expirationTestPreference?.isVisible = true
            refreshLicensePreference?.isVisible = true

            // Click listeners exist only under the flag. When hidden, these entries have no
            // handlers.
            crashVpnPreference?.setOnPreferenceClickListener {
                mAntiTrackManager.crashVpn()
                true
            }

            refreshLicensePreference?.setOnPreferenceClickListener {
                // Passes true to refreshLicenseStatus.
                billingViewModel.refreshLicenseStatus(true)
                true
            }

            expirationTestPreference?.setOnPreferenceClickListener {
                // Clears the planned-expiration value to 0 before scheduling the expiration
                // alarms, keeping that order.
                mAntiTrackSettings.setNotificationExpirationPlanned(0)

                mNotificationManager.scheduleExpirationAlarms()

                true
            }
        } else {
            // Hiding them explicitly makes visibility depend on the flag alone, not on the XML
            // default.
            crashVpnPreference?.isVisible = false
            trackingAttemptsPreference?.isVisible = false
            expirationTestPreference?.isVisible = false
            refreshLicensePreference?.isVisible = false
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including returns from the sub-screens opened here, so one visit
        // can send several events.
        burgerTracker.track(SettingsOpenedEvent())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setting isChecked in code does not call the change listener, so this sync starts no
        // service and sends no event.
        trackingProtectionPreference?.isChecked = mAntiTrackManager.isTrackingEnabled()
    }


}
