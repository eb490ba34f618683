/*
 * Robolectric tests of protection from start to stored data. Starting protection runs
 * AntiTrackService in the foreground and a local proxy engine. Requests sent through that proxy
 * reach a MockWebServer origin with rewritten headers, and scored JavaScript responses become
 * stored trackers, log events and notifications. Requests go through OkHttp to the engine's
 * loopback port. waitFor polls because scoring, saving and notifying happen off the test thread.
 * After each test, stop() ends tracking and shuts down the origin.
 */
package com.avast.android.antitrack

import android.app.Notification
import android.app.NotificationManager
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.avast.android.antitrack.antitracking.AntiTrackService
import com.avast.android.antitrack.base.MainActivity
import com.avast.android.antitrack.core.FingerprintChangeWithTrackers
import com.avast.android.antitrack.core.Tracker
import com.avast.android.antitrack.data.local.AntiTrackDatabase
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowVpnService
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class ProtectionTest {

    @get:Rule
    val rule = AppRule()

    private val app: AntiTrackApplication get() = ApplicationProvider.getApplicationContext()
    private val origin = MockWebServer()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    /**
     * Body the origin serves as a script; it reads several navigator properties, and
     * fingerprintingScriptIsStoredAsTracker expects it to be stored with severity 50.
     */
    private val fingerprintScript = "var a = navigator.userAgent + navigator.plugins.length; navigator.geolocation.watch()"

    @After
    fun stop() {
        app.antiTrackManager.stopTracking()
        origin.shutdown()
    }

    /** A licensed user chose a browser and granted the VPN permission, then turns protection on. */
    private fun startProtection() {
        rule.license()
        app.antiTrackSettings.setEnabledBrowsers(listOf("com.android.chrome"))
        ShadowVpnService.setPrepareResult(null)
        app.antiTrackManager.startAntitrackService()
    }

    /** A request as a browser sends it, through the engine's loopback proxy. */
    private fun fetch(path: String, vararg headers: Pair<String, String>): String {
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", app.antiTrackManager.engine!!.port)))
            .build()
        val request = Request.Builder().url(origin.url(path)).apply { headers.forEach { header(it.first, it.second) } }.build()
        return client.newCall(request).execute().use { it.body!!.string() }
    }

    private fun script(body: String, type: String = "application/javascript") =
        MockResponse().setHeader("Content-Type", type).setBody(body)

    /**
     * Runs the query for up to 1000 trackers on a single-thread executor and blocks on the future,
     * keeping the database work off the test thread.
     */
    private fun storedTrackers(): List<Tracker> = Executors.newSingleThreadExecutor()
        .submit(Callable { AntiTrackDatabase.getInstance(app).trackerDao().getTrackers(1000) }).get()

    private fun waitFor(condition: () -> Boolean) {
        // Checks up to 100 times with one settle between checks, then asserts once more so a
        // timeout fails with a readable message.
        repeat(100) { if (condition()) return; rule.settle(1) }
        assertTrue("condition not met in time", condition())
    }

    private fun title(id: Int) = notifications.getNotification(id)?.extras?.getString(Notification.EXTRA_TITLE)

    /**
     * Events are read from the log lines Robolectric captured under the tag Burger.events; tests
     * match on message substrings.
     */
    private fun events() = ShadowLog.getLogsForTag("Burger.events").map { it.msg }

    // protection starts the foreground service (tap opens the app) and the engine; stop pauses it
    @Test
    fun protectionRunsServiceAndEngineThenPauses() {
        startProtection()
        val started = shadowOf(app).nextStartedService
        assertEquals(AntiTrackService::class.java.name, started.component?.className)
        val engine = app.antiTrackManager.engine!!
        // The engine is kept in a local so the same instance can be checked after stopping.
        assertTrue(engine.isAlive && app.antiTrackManager.isProtectionEnabled)

        // Replays the started intent into a Robolectric-built service, because recording
        // startService does not create the service.
        val service = Robolectric.buildService(AntiTrackService::class.java, started).create().startCommand(0, 1).get()
        assertEquals(521423, shadowOf(service).lastForegroundNotificationId)
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(app.getString(R.string.anti_track_notification_title), notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component?.className)

        app.antiTrackManager.stopTracking()
        // stopTracking stops the service and ends the engine thread, and the manager then reports
        // protection as paused.
        assertEquals(AntiTrackService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
        assertFalse(engine.isAlive)
        assertTrue(app.antiTrackManager.isProtectionPaused)
    }

    // the request reaches the origin with the fingerprint headers; the rotation is stored
    @Test
    fun requestHeadersCarryTheRotatingFingerprint() {
        origin.enqueue(MockResponse().setBody("page"))
        val since = System.currentTimeMillis()
        startProtection()

        assertEquals("page", fetch("/page", "Accept-Language" to "en-US"))
        val seen = origin.takeRequest()
        // The client's own User-Agent is kept, followed by " / ", eight letters, a dash and one or
        // two digits.
        assertTrue(seen.getHeader("User-Agent")!!.matches(Regex("okhttp/4\\.12\\.0 / [a-zA-Z]{8}-\\d{1,2}")))
        // The sent en-US stays first, followed by five two-letter languages each weighted q=0.001.
        assertTrue(seen.getHeader("Accept-Language")!!.matches(Regex("en-US(,[a-z]{2};q=0\\.001){5}")))
        assertEquals("deflate", seen.getHeader("Accept-Encoding"))
        // The added header holds four dot-separated numbers.
        assertTrue(seen.getHeader("HTTP-X-TLS-GLS")!!.matches(Regex("\\d+\\.\\d+\\.\\d+\\.\\d+")))

        var changes: List<FingerprintChangeWithTrackers> = emptyList()
        // The observer is fed while waitFor settles; the wait ends at a change created at or after
        // since whose activeTo is still 0.
        AntiTrackDatabase.getInstance(app).fingerprintChangeDao().observeAll().observeForever { changes = it }
        waitFor { changes.any { it.fingerprintChange.timestamp >= since && it.fingerprintChange.activeTo == 0L } }
    }

    // a fingerprinting script is stored as a tracker, with the event and both notifications
    @Test
    fun fingerprintingScriptIsStoredAsTracker() {
        // commit writes the frequency synchronously before protection starts, so the first tracker
        // already brings the attempts notification.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(app.getString(R.string.settings_key_notification_frequency), "1").commit()
        origin.enqueue(script(fingerprintScript))
        startProtection()

        assertEquals(fingerprintScript, fetch("/fp.js"))
        // Id 765 carries the attempts title with count 1 and id 767 the first-tracker title.
        waitFor { title(765) != null }
        assertEquals(app.getString(R.string.notification_engagement_first_tracker), title(767))
        assertEquals(app.getString(R.string.anti_track_notification_attempts_blocked_title, 1), title(765))
        assertTrue(events().any { it.contains("TrackerSavedEvent") })

        // the batch is saved at the next flush (every 60 s, or now when protection stops)
        app.antiTrackManager.stopTracking()
        // Stored urls are full origin URLs, so the comparison builds the same string from
        // origin.url.
        val url = origin.url("/fp.js").toString()
        waitFor { storedTrackers().any { it.url == url } }
        val tracker = storedTrackers().first { it.url == url }
        assertEquals(50, tracker.severity)
        // The stored domain is the origin's host name.
        assertEquals(origin.hostName, tracker.domain)
    }

    // only JavaScript responses are scored, and only a score of 45 or more is a tracker
    @Test
    fun onlyJavaScriptScoringAtLeast45IsStored() {
        // In fetch order: a script reading a single navigator property, the fingerprint script
        // sent as text/html, then twice as text/javascript, with and without a charset; only the
        // last two may be stored, so parameters after the media type don't stop scoring.
        origin.enqueue(script("console.log(navigator.userAgent)"))
        origin.enqueue(script(fingerprintScript, "text/html"))
        origin.enqueue(script(fingerprintScript, "text/javascript"))
        origin.enqueue(script(fingerprintScript, "text/javascript; charset=utf-8"))
        startProtection()

        fetch("/low.js")
        fetch("/page.html")
        fetch("/fp.js")
        fetch("/fp2.js")
        // Two saved events mean both JavaScript fetches were scored; stopping then flushes the
        // batch so the rows can be read.
        waitFor { events().count { it.contains("TrackerSavedEvent") } == 2 }
        app.antiTrackManager.stopTracking()
        waitFor { storedTrackers().map { it.url }.containsAll(listOf("/fp.js", "/fp2.js").map { origin.url(it).toString() }) }
        val urls = storedTrackers().map { it.url }
        assertFalse(urls.contains(origin.url("/low.js").toString()))
        assertFalse(urls.contains(origin.url("/page.html").toString()))
    }

    // with frequency N the attempts notification comes with every Nth tracker
    @Test
    fun attemptsNotificationComesWithEveryNthTracker() {
        // With frequency "2", the first tracker brings only the 767 notification; 765 appears at
        // the second tracker with count 2.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(app.getString(R.string.settings_key_notification_frequency), "2").commit()
        origin.enqueue(script(fingerprintScript))
        origin.enqueue(script(fingerprintScript))
        startProtection()

        fetch("/one.js")
        waitFor { title(767) != null }
        assertNull(title(765))
        fetch("/two.js")
        waitFor { title(765) != null }
        assertEquals(app.getString(R.string.anti_track_notification_attempts_blocked_title, 2), title(765))
    }
}
