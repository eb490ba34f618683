/*
 * Robolectric tests of the screens behind the bottom navigation: the dashboard, the browser list,
 * and the reports with their trackers and fingerprints pages. Before each test the database is
 * emptied, a licence is granted and onboarding is marked finished. Each test then seeds
 * FingerprintChange and Tracker rows, launches MainActivity, switches tabs and checks counts,
 * texts, visibility and adapter contents. Database writes run on a joined background thread.
 * rule.settle() follows every click or tab change, so each assertion sees the state that action
 * produced.
 */
package com.avast.android.antitrack

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.avast.android.antitrack.base.MainActivity
import com.avast.android.antitrack.core.BrowserListAdapter
import com.avast.android.antitrack.core.FingerprintChange
import com.avast.android.antitrack.core.TrackingAttemptsAdapter
import com.avast.android.antitrack.core.Tracker
import com.avast.android.antitrack.data.local.AntiTrackDatabase
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowVpnService
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class MainScreensTest {

    @get:Rule
    val rule = AppRule()

    private val app: AntiTrackApplication get() = ApplicationProvider.getApplicationContext()

    /**
     * A single timestamp taken at construction, so every seeded row and every expected age share
     * one base; fingerprint change ids here are such timestamps, e.g. now - 30_000.
     */
    private val now = System.currentTimeMillis()

    /**
     * Runs the block on a new thread and joins it, so the writes are finished before the test goes
     * on; Room refuses main-thread queries unless its builder allows them.
     */
    private fun db(block: AntiTrackDatabase.() -> Unit) = thread { AntiTrackDatabase.getInstance(app).block() }.join()

    /**
     * A tracker belonging to the change with id change, saved age milliseconds before now, with
     * domain set to the whole url; e.g. tracker(now - 30_000, "b.example/t.js", 20_000, 90) is
     * saved 20 s ago under the change made 30 s ago.
     */
    private fun tracker(change: Long, url: String, age: Long, severity: Int) =
        Tracker(fingerprintChangeId = change, url = url, savedTimestamp = now - age, severity = severity, domain = url)

    @Before
    fun finishOnboarding() {
        // Clearing every table first means the counts asserted below come only from the rows each
        // test seeds.
        db { clearAllTables() }
        rule.license()
        app.antiTrackSettings.setOnboardingFinished()
    }

    private fun launch() = ActivityScenario.launch<MainActivity>(
        app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    ).also { rule.settle() }

    /**
     * Selects a bottom navigation item by its menu id, settles, and returns the same scenario, so
     * calls chain as launch().tab(...).
     */
    private fun ActivityScenario<MainActivity>.tab(id: Int) = onActivity {
        it.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = id
    }.also { rule.settle() }

    private fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun Activity.visibility(id: Int) = findViewById<View>(id)!!.visibility
    private fun Activity.list(id: Int) = findViewById<RecyclerView>(id)!!

    // disabled -> enable -> enabled with the count and the latest change; another VPN pauses it
    @Test
    fun dashboardShowsProtectionStateCountAndLatestChange() {
        // Two changes 30 s apart, with one tracker on the older and three on the newer: the total
        // reads 4 and the latest change reads "3 trackers blocked".
        db {
            fingerprintChangeDao().insert(FingerprintChange(now - 60_000, 0))
            fingerprintChangeDao().insert(FingerprintChange(now - 30_000, 0))
            trackerDao().insertAll(listOf(tracker(now - 60_000, "a.example/t.js", 50_000, 50)) +
                List(3) { tracker(now - 30_000, "b.example/t.js", 20_000, 90) })
        }
        app.antiTrackSettings.setEnabledBrowsers(listOf("com.android.chrome"))
        // A null prepare result makes VpnService.prepare report that no consent dialog is needed,
        // so the enable click can start protection directly.
        ShadowVpnService.setPrepareResult(null)
        val scenario = launch()
        scenario.onActivity { a ->
            assertEquals(a.getString(R.string.anti_track_protection_disabled), a.text(R.id.protectionLabel))
            assertEquals("4", a.text(R.id.trackingAttemptsCount))
            // INVISIBLE rather than GONE, so the zero-state view keeps its space in the layout.
            assertEquals(View.INVISIBLE, a.visibility(R.id.trackingAttemptsZeroState))
            assertEquals(View.VISIBLE, a.visibility(R.id.cardGroup))
            assertEquals("3 trackers blocked", a.text(R.id.fingerprintChangeTrackersBlocked))
            a.findViewById<View>(R.id.enableProtectionButton)!!.performClick()
        }
        rule.settle()
        scenario.onActivity { a ->
            assertTrue(app.antiTrackManager.isRunning())
            assertEquals(a.getString(R.string.anti_track_protection_enabled), a.text(R.id.protectionLabel))
            assertEquals(View.GONE, a.visibility(R.id.enableProtectionButton))
            // Reports a VPN network as available on the app's callback; after settling, the label
            // reads paused and the explanatory text and enable button are visible again.
            app.vpnChangeStateCallback.onAvailable(ShadowNetwork.newInstance(1))
        }
        rule.settle()
        scenario.onActivity { a ->
            assertEquals(a.getString(R.string.anti_track_protection_paused), a.text(R.id.protectionLabel))
            assertEquals(View.VISIBLE, a.visibility(R.id.protectionText))
            assertEquals(View.VISIBLE, a.visibility(R.id.enableProtectionButton))
        }
    }

    // supported browsers with switches (uninstalled ones pruned from the saved list), unsupported listed;
    // switching the last one off stops tracking, switching one on starts it
    @Test
    fun browsersSwitchesSaveListAndStartStopTracking() {
        // Three installed packages, but only the first saved one is installed; the other saved
        // package is not, so opening the tab must prune it from the saved list.
        installBrowser("com.android.chrome")
        installBrowser("com.microsoft.emmx")
        installBrowser("org.mozilla.firefox")
        app.antiTrackSettings.setEnabledBrowsers(listOf("com.android.chrome", "com.brave.browser"))
        ShadowVpnService.setPrepareResult(null)
        // Protection is running before the tab opens, so switching off the only enabled browser
        // has something to stop.
        app.antiTrackManager.enable()
        val scenario = launch().tab(R.id.browsersFragment)
        scenario.onActivity { a ->
            assertEquals(listOf("com.android.chrome"), app.antiTrackSettings.getEnabledBrowsers())
            assertEquals(1, a.list(R.id.unsupportedBrowsersList).adapter!!.itemCount)
            assertEquals(View.VISIBLE, a.visibility(R.id.unsupportedText))
            val switch = a.list(R.id.supportedBrowsersList).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<SwitchCompat>(R.id.browserSwitch)!!
            assertTrue(switch.isChecked)
            // The first click turns the switch off, empties the saved list and stops tracking; the
            // second click turns it back on, restores the package and starts tracking again.
            switch.performClick()
            assertEquals(emptyList<String>(), app.antiTrackSettings.getEnabledBrowsers())
            assertFalse(app.antiTrackManager.isRunning())
            switch.performClick()
            assertEquals(listOf("com.android.chrome"), app.antiTrackSettings.getEnabledBrowsers())
            assertTrue(app.antiTrackManager.isRunning())
            // a recycled row bound to another browser reports no toggle for the one it showed
            val rows = a.list(R.id.supportedBrowsersList)
            (rows.adapter as BrowserListAdapter).onBindViewHolder(rows.findViewHolderForAdapterPosition(0) as BrowserListAdapter.BrowserViewHolder, 1)
            assertEquals(listOf("com.android.chrome"), app.antiTrackSettings.getEnabledBrowsers())
            assertTrue(app.antiTrackManager.isRunning())
        }
    }

    // threat-level legend and pie (high >= 80, medium 61..79, low 45..60), top sites, five recent
    // attempts then "show more", tap -> detail dialog
    @Test
    fun trackersPageShowsChartSitesAndRecentAttempts() {
        // Seven trackers under change 1, placed on the band edges: 80 is high; 61 and 79 are
        // medium; 45, 60, 50 and 55 are low. That gives the labels 1, 2, 4 and a low slice at
        // index 2 of 4/7 ≈ 0.571. Per site, a has 1, b has 2 and c has 4, so the first site row
        // reads "4 tracking attempts".
        db {
            trackerDao().insertAll(listOf(
                tracker(1, "a.example/t.js", 1_000, 80),
                tracker(1, "b.example/t.js", 2_000, 61), tracker(1, "b.example/t.js", 3_000, 79),
                tracker(1, "c.example/t.js", 4_000, 45), tracker(1, "c.example/t.js", 5_000, 60),
                tracker(1, "c.example/t.js", 6_000, 50), tracker(1, "c.example/t.js", 7_000, 55)
            ))
        }
        val scenario = launch().tab(R.id.reportsFragment)
        scenario.onActivity { a ->
            assertEquals(listOf("1", "2", "4"), listOf(R.id.highAmountLabel, R.id.mediumAmountLabel, R.id.lowAmountLabel).map { a.text(it) })
            val slices = a.findViewById<PieChart>(R.id.trackerPieChart)!!.data.dataSet
            assertEquals(4f / 7f, slices.getEntryForIndex(2).value, 0.001f)
            val sites = a.list(R.id.topTrackingSitesList)
            assertEquals(3, sites.adapter!!.itemCount)
            assertEquals("4 tracking attempts", sites.getChildAt(0).findViewById<TextView>(R.id.topTrackerCount)!!.text.toString())
            // Only five of the seven attempts are listed at first; show more brings all seven,
            // then disables itself and switches to the no-more text.
            assertEquals(5, a.list(R.id.trackingAttemptsList).adapter!!.itemCount)
            assertTrue(a.findViewById<View>(R.id.trackingAttemptsShowMore)!!.isEnabled)
            a.findViewById<View>(R.id.trackingAttemptsShowMore)!!.performClick()
        }
        rule.settle()
        scenario.onActivity { a ->
            assertEquals(7, a.list(R.id.trackingAttemptsList).adapter!!.itemCount)
            assertFalse(a.findViewById<View>(R.id.trackingAttemptsShowMore)!!.isEnabled)
            assertEquals(a.getString(R.string.anti_track_reports_blocked_tracking_attempts_show_more_no), a.text(R.id.trackingAttemptsShowMore))
            // a recycled row that showed a high threat gets the low icon for a score below 45
            val attempts = TrackingAttemptsAdapter(object : TrackingAttemptsAdapter.OnTrackerClickListener {
                override fun onTrackerClicked(position: Int) {}
            })
            attempts.submitList(listOf(tracker(1, "a.example/t.js", 0, 90), tracker(1, "d.example/t.js", 0, 30)))
            val row = attempts.onCreateViewHolder(a.list(R.id.trackingAttemptsList), 0)
            attempts.onBindViewHolder(row, 0)
            attempts.onBindViewHolder(row, 1)
            // createdFromResId gives the drawable resource the severity image was last set from; a
            // score of 30, below the low band's 45, must still replace the first bind's high icon
            // with the low one.
            assertEquals(R.drawable.ic_low, shadowOf(row.severityView.drawable).createdFromResId)
            // The first row is the newest attempt (severity 80, saved 1 s ago), so its detail
            // dialog reads "Threat level: High".
            a.list(R.id.trackingAttemptsList).getChildAt(0).performClick()
        }
        rule.settle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Threat level: High", dialog.findViewById<TextView>(R.id.trackerDetailThreatLevel)!!.text.toString())
        // the system re-creates the dialog with its tracker after a rotation
        scenario.recreate()
        rule.settle()
        // After recreate the old dialog is no longer the one on screen; the restored dialog is the
        // last shown one that is not the old one and still holds the threat level view.
        val restored = ShadowDialog.getShownDialogs().last { it !== dialog && it.findViewById<View>(R.id.trackerDetailThreatLevel) != null }
        assertTrue(restored.isShowing)
        assertEquals("Threat level: High", restored.findViewById<TextView>(R.id.trackerDetailThreatLevel)!!.text.toString())
    }

    // zero state until three changes have met more than one tracker, then the chart and the
    // latest two changes newest first; the info button opens the fingerprint dialog
    @Test
    fun fingerprintsPageShowsChartRecentChangesAndInfo() {
        // Three changes 10 s apart; the first two get two trackers each and the newest gets none
        // yet.
        val changes = listOf(now - 30_000, now - 20_000, now - 10_000)
        db {
            changes.forEach { fingerprintChangeDao().insert(FingerprintChange(it, 0)) }
            trackerDao().insertAll(changes.take(2).flatMap { c -> List(2) { tracker(c, "a.example/t.js", 5_000, 50) } })
        }
        val scenario = launch().tab(R.id.reportsFragment)
        scenario.onActivity { a -> // the reports' own tabs (MainActivity has a tabLayout too)
            (a.findViewById<View>(R.id.viewPager)!!.parent as View).findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(1)!!.select()
        }
        rule.settle()
        scenario.onActivity { a ->
            assertEquals(1, a.findViewById<ViewPager2>(R.id.viewPager)!!.currentItem)
            assertEquals(View.GONE, a.visibility(R.id.fingerprintChangeCard))
            assertEquals(View.VISIBLE, a.visibility(R.id.fingerprintChangeEmptyDescription))
        }
        // Three more trackers go to the newest change while the page is open, so the page must
        // update from the database without a relaunch.
        db { trackerDao().insertAll(List(3) { tracker(changes[2], "a.example/t.js", 5_000, 50) }) }
        rule.settle()
        scenario.onActivity { a ->
            assertEquals(View.VISIBLE, a.visibility(R.id.fingerprintChangeCard))
            // The chart holds 12 entries even though only three changes exist.
            assertEquals(12, a.findViewById<BarChart>(R.id.fingerprintsBarChart)!!.data.dataSets[0]!!.entryCount)
            val rows = a.list(R.id.fingerprintChangesList)
            // Newest first: the newest change has 3 trackers and the middle one has 2.
            assertEquals(listOf("3 trackers blocked", "2 trackers blocked"), (0 until rows.childCount).map {
                rows.getChildAt(it).findViewById<TextView>(R.id.fingerprintChangeTrackersBlocked)!!.text.toString()
            })
            assertNotNull(rows.getChildAt(0).findViewById<ImageView>(R.id.fingerprintChangeIcon)!!.drawable)
            a.findViewById<View>(R.id.fingerprintsInfoButton)!!.performClick()
        }
        rule.settle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
