/*
 * Tests the support form in settings against a local FeedbackServer, which records uploads and is
 * closed after each test. Each test points the app's feedback setting at the server's url and then
 * fills and sends the form through the send helper. Depending on the test, it checks what the
 * server received, the toast shown, and whether the message field was cleared. The send button
 * must end up enabled in every case.
 */
package com.avast.android.antitrack.ui.settings.ui

import android.view.View
import android.widget.TextView
import com.avast.android.antitrack.AppRule
import com.avast.android.antitrack.R
import com.avast.sb.FeedbackServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SupportTest {

    @get:Rule
    val rule = AppRule()

    private val screens = SettingsScreens(rule)
    private val server = FeedbackServer()

    @After
    fun stop() = server.close()

    private fun openSupport(): View =
        screens.openSettings().open<SupportFragment>(R.string.settings_key_support).requireView()

    /**
     * Fills email and message, taps send and settles, then returns the form. Passing in the same
     * view lets a second send reuse the form already open.
     */
    private fun send(email: String, message: String, view: View = openSupport()): View {
        view.findViewById<TextView>(R.id.email)!!.text = email
        view.findViewById<TextView>(R.id.message)!!.text = message
        view.findViewById<View>(R.id.sendMessage)!!.performClick()
        rule.settle(20)
        return view
    }

    // the form goes to the feedback server (metadata call, then the data under its
    // ticket); thanks, and the message is cleared
    @Test
    fun feedbackIsSent() {
        // Routes the app's feedback upload to the local server.
        screens.app.antiTrackSettings.setFeedbackServer(server.url)
        val view = send("user@example.com", "Trackers everywhere")
        assertEquals(screens.app.getString(R.string.anti_track_settings_support_feedback_thanks), ShadowToast.getTextOfLatestToast())
        // single() requires exactly one upload.
        val upload = server.uploads.single()
        assertEquals("primary.feedback.example", upload.host)
        val entry = JSONObject(String(upload.body))
        // The uploaded JSON carries the message, the email and a type field with the value ATT.
        assertEquals(listOf("Trackers everywhere", "user@example.com", "ATT"), listOf(entry["message"], entry["email"], entry["type"]))
        // A successful send clears the message field.
        assertEquals("", view.findViewById<TextView>(R.id.message)!!.text.toString())
        assertTrue(view.findViewById<View>(R.id.sendMessage)!!.isEnabled)
    }

    // a failed upload says so and keeps the message for another try
    @Test
    fun failedFeedbackKeepsMessage() {
        screens.app.antiTrackSettings.setFeedbackServer(server.url)
        // Closing the server before sending makes the upload fail.
        server.close()
        val view = send("user@example.com", "Trackers everywhere")
        assertEquals(screens.app.getString(R.string.anti_track_settings_support_feedback_failed), ShadowToast.getTextOfLatestToast())
        // On failure the message is kept, so the user can send it again.
        assertEquals("Trackers everywhere", view.findViewById<TextView>(R.id.message)!!.text.toString())
        assertTrue(view.findViewById<View>(R.id.sendMessage)!!.isEnabled)
    }

    // nothing is sent without a valid email and a message
    @Test
    fun formNeedsValidEmailAndMessage() {
        screens.app.antiTrackSettings.setFeedbackServer(server.url)
        val view = send("not-an-email", "Trackers everywhere")
        // Sends again on the same form, this time with a valid email and an empty message.
        send("user@example.com", "", view)
        assertTrue(server.uploads.isEmpty())
        assertTrue(view.findViewById<View>(R.id.sendMessage)!!.isEnabled)
        // No toast at all: an invalid form is rejected before anything is sent.
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }
}
