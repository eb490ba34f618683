/*
 * Tests the settings tab and its sub-screens through SettingsScreens, which shares this test's
 * rule. The screens covered are the main list, notifications, privacy, data reset and
 * subscription. Preferences are found by their key strings and clicked, and results are checked in
 * app settings, navigation state, started intents and database row counts. Dialogs are confirmed
 * through ShadowDialog's latest dialog. The count helper runs raw SQL against AntiTrackDatabase,
 * so reset tests can check which tables were emptied.
 */
package com.avast.android.antitrack.ui.settings.ui

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import com.avast.android.antitrack.AppRule
import com.avast.android.antitrack.R
import com.avast.android.antitrack.core.FingerprintChange
import com.avast.android.antitrack.core.Tracker
import com.avast.android.antitrack.core.formatLongDate
import com.avast.android.antitrack.data.local.AntiTrackDatabase
import com.avast.android.antitrack.tracking.events.billing.PurchaseTemplateEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @get:Rule
    val rule = AppRule()

    /**
     * Built with this test's rule, so its settle calls drive the same app.
     */
    private val screens = SettingsScreens(rule)
    private val app get() = screens.app

    /**
     * Settles first, so the dialog the click opens is showing before it is taken as the latest
     * dialog. It then clicks the given button and settles again, letting the chosen action finish.
     */
    private fun confirmDialog(button: Int) {
        rule.settle(2)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        rule.settle()
    }

    /**
     * The table text goes straight into the query, so callers may append a WHERE clause, as the
     * reset test does. It runs blocking on the IO dispatcher and returns the single count from the
     * first row.
     */
    private fun count(table: String) = runBlocking(Dispatchers.IO) {
        AntiTrackDatabase.getInstance(app).query("SELECT COUNT(*) FROM $table", null).use { it.moveToFirst(); it.getInt(0) }
    }

    // version shown, debug items hidden, terms link; without a licence the switch opens purchase
    // (from settings)
    @Test
    fun settingsSwitchLinksAndVersion() {
        screens.openSettings()
        val settings = screens.current<SettingsFragment>()
        // The version preference's summary must show the app version.
        assertEquals("1.0.7", settings.versionPreference!!.summary)
        // Debug-only items such as the crash preference stay hidden.
        assertFalse(settings.crashVpnPreference!!.isVisible)
        // The protection switch starts off because there is no licence.
        assertFalse(settings.trackingProtectionPreference!!.isChecked)

        settings.findPreference<Preference>(app.getString(R.string.settings_key_terms_of_service))!!.performClick()
        // nextStartedActivity takes the intent that the terms link started, which must be a view
        // intent for the terms page.
        screens.scenario.onActivity { activity ->
            val link = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, link.action)
            assertEquals("https://www.vendor.example/en-us/eula", link.dataString)
        }

        // Without a licence, the switch opens the purchase screen instead of turning protection
        // on.
        settings.trackingProtectionPreference!!.performClick()
        rule.settle()
        assertEquals(R.id.subscriptionsFragment, screens.destination())
        screens.scenario.onActivity { activity ->
            val args = screens.navController(activity).currentBackStackEntry!!.arguments!!
            // The started_from argument of the back stack entry records SETTINGS as the source.
            assertEquals(PurchaseTemplateEvent.InvokedFrom.SETTINGS, args.getSerializable("started_from"))
        }
    }

    // the frequency picked in the dialog is stored and summarised; notifications off disables the list
    @Test
    fun notificationFrequencyAndSwitch() {
        val notifications = screens.openSettings().open<NotificationsFragment>(R.string.settings_key_notifications)
        val frequency = notifications.findPreference<ListPreference>(app.getString(R.string.settings_key_notification_frequency))!!
        // Default summary for a count of 100.
        assertEquals("After every 100 blocked attempts", frequency.summary)

        frequency.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 4, 0)
        assertEquals("Daily", frequency.summary)
        assertEquals("-1", app.antiTrackSettings.getNotificationFrequency())

        // Turning notifications off must also disable the frequency list.
        notifications.findPreference<SwitchPreferenceCompat>(app.getString(R.string.settings_key_enable_notification))!!.performClick()
        assertFalse(app.antiTrackSettings.isNotificationEnabled())
        assertFalse(frequency.isEnabled)
    }

    // counts 0..100 are "after every N", -1/-2/-3 daily/weekly/monthly, anything else nothing
    @Test
    fun frequencySummary() {
        // By these cases, a count such as 25 gives "after every N", -1, -2 and -3 give daily,
        // weekly and monthly, and an out-of-range value like 101 gives an empty summary.
        val notifications = screens.openSettings().open<NotificationsFragment>(R.string.settings_key_notifications).notificationManager
        assertEquals(
            listOf("After every 25 blocked attempts", "Daily", "Weekly", "Monthly", ""),
            listOf("25", "-1", "-2", "-3", "101").map { notifications.getFrequencySummary(it).toString() }
        )
    }

    // the third-party data switch enables / disables tracking and the third-party analytics consent
    @Test
    fun thirdPartyDataSwitch() {
        val privacy = screens.openSettings().open<PrivacyFragment>(R.string.settings_key_personal_privacy)
        val switch = privacy.findPreference<SwitchPreferenceCompat>(app.getString(R.string.settings_key_privacy_policy))!!
        // The first click turns the switch on, which enables tracking and the third-party
        // analytics consent. The second click turns both off.
        switch.performClick()
        assertTrue(app.antiTrackSettings.isTrackingEnabled())
        assertEquals(true, privacy.myAvastLibHelper.options.consents.thirdPartyAnalytics)
        switch.performClick()
        assertFalse(app.antiTrackSettings.isTrackingEnabled())
        assertEquals(false, privacy.myAvastLibHelper.options.consents.thirdPartyAnalytics)
    }

    // each reset clears its own table once confirmed; Cancel clears nothing
    @Test
    fun resetClearsTablesAfterConfirm() {
        runBlocking(Dispatchers.IO) {
            val db = AntiTrackDatabase.getInstance(app)
            // Seeds one fingerprint change at timestamp 1000 and one tracker linked to it through
            // fingerprintChangeId 1000, so each reset has a row to clear.
            db.fingerprintChangeDao().insert(FingerprintChange(timestamp = 1000L, activeTo = 0L))
            db.trackerDao().insert(Tracker(fingerprintChangeId = 1000L, url = "t.example/a.js", savedTimestamp = 2000L, severity = 60, domain = "t.example"))
        }
        val reset = screens.openSettings().open<ResetFragment>(R.string.settings_key_data_reset)
        val view = reset.requireView()

        view.findViewById<View>(R.id.resetFingerprintLogsButton)!!.performClick()
        // Cancel on the fingerprint reset leaves both rows in place.
        confirmDialog(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(listOf(1, 1), listOf(count("Tracker"), count("FingerprintChange WHERE activeFrom = 1000")))

        view.findViewById<View>(R.id.resetTrackingAttemptsButton)!!.performClick()
        // Confirming the tracking-attempts reset clears Tracker only. The fingerprint change
        // stays.
        confirmDialog(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf(0, 1), listOf(count("Tracker"), count("FingerprintChange WHERE activeFrom = 1000")))

        view.findViewById<View>(R.id.resetFingerprintLogsButton)!!.performClick()
        // Confirming the fingerprint reset then clears the remaining change.
        confirmDialog(DialogInterface.BUTTON_POSITIVE)
        assertEquals(0, count("FingerprintChange WHERE activeFrom = 1000"))
    }

    // without a licence the expired block offers to subscribe (purchase from settings)
    @Test
    fun expiredSubscriptionOffersPurchase() {
        val subscription = screens.openSettings().open<SubscriptionFragment>(R.string.settings_key_subscriptions)
        val view = subscription.requireView()
        // With no licence, only the expired block is visible.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.subscriptionExpired)!!.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.subscriptionActive)!!.visibility)
        // Its subscribe button leads to the purchase screen.
        view.findViewById<View>(R.id.subscribeButton)!!.performClick()
        rule.settle()
        assertEquals(R.id.subscriptionsFragment, screens.destination())
    }

    // a licence, whether protection runs or not, shows the active block with the expiry date
    @Test
    fun activeSubscriptionShowsExpiry() {
        // Grants a licence through the rule and keeps its expiration for the expected subtitle.
        val expiration = rule.license(45).expiration
        val view = screens.openSettings().open<SubscriptionFragment>(R.string.settings_key_subscriptions).requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.subscriptionActive)!!.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.subscriptionExpired)!!.visibility)
        // The subtitle formats the expiration with formatLongDate, so both sides must use the same
        // format.
        assertEquals("Expires on ${expiration.formatLongDate()}", view.findViewById<TextView>(R.id.subscriptionSubtitle)!!.text.toString())
    }
}
