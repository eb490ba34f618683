/*
 * Checks that a debug preference makes MainActivity store made-up trackers in the database while
 * it is resumed. The test turns the preference on and launches the app. It then polls the database
 * until a new fake tracker appears or 100 rounds pass, and checks the newest tracker's URL pattern
 * and severity range.
 */
package com.avast.android.antitrack

import androidx.preference.PreferenceManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.avast.android.antitrack.base.MainActivity
import com.avast.android.antitrack.data.local.AntiTrackDatabase
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class DebugTrackersTest {

    @get:Rule
    val rule = AppRule()

    private val app: AntiTrackApplication get() = ApplicationProvider.getApplicationContext()

    /**
     * Room refuses queries on the main thread, so the read runs on a separate executor and get()
     * blocks for the result. Only domains ending in .randomchars are counted.
     */
    private fun fakeTrackers() = Executors.newSingleThreadExecutor().submit(Callable {
        AntiTrackDatabase.getInstance(app).trackerDao().getTrackers(1000).filter { it.domain.endsWith(".randomchars") }
    }).get()

    // with the debug setting on, MainActivity stores a random tracker every 5 s while resumed
    @Test
    fun debugSettingStoresFakeTrackersWhileResumed() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean(app.getString(R.string.settings_debug_key_tracking_attempts), true).commit()
        val before = fakeTrackers().size
        val scenario = ActivityScenario.launch<MainActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        var rounds = 0
        // At most 100 single rounds of about 50 ms, roughly 5 s, enough for one 5 s interval. The
        // loop stops as soon as the count grows.
        while (fakeTrackers().size == before && rounds++ < 100) rule.settle(1)
        scenario.close()

        // The newest tracker by savedTimestamp is checked, and !! fails the test if there is none.
        val tracker = fakeTrackers().maxByOrNull { it.savedTimestamp }!!
        assertTrue(fakeTrackers().size > before)
        assertTrue(tracker.url.matches(Regex("[qwe]{3}\\.randomchars/script/character/randomizer/[qwe]{3}")))
        // Both ends of 50..99 are inclusive.
        assertTrue(tracker.severity in 50..99)
    }
}
