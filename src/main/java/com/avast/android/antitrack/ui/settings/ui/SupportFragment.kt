/*
 * Runs the support screen: a button opens the support page in a browser, and a feedback form sends
 * a message. Before sending, the form requires a pattern-valid email and a non-empty message. It
 * then builds a feedback entry from the form fields, app name, version, locale and GUID, and sends
 * it asynchronously to a server taken from settings. `FeatureFlags2` picks the test or production
 * backend. The inputs are disabled while the request is outstanding, and listener callbacks
 * re-enable them on the UI thread with a toast.
 */
package com.avast.android.antitrack.ui.settings.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import com.avast.android.antitrack.R
import com.avast.android.antitrack.core.FeedbackSentEvent
import com.avast.android.antitrack.core.AppSettings
import com.avast.android.antitrack.core.BaseFragment
import com.avast.android.antitrack.core.BurgerTracker
import com.avast.android.antitrack.core.EventListener
import com.avast.android.antitrack.core.FeatureFlags2
import com.avast.android.antitrack.core.FeedbackEntryBuilder
import com.avast.android.antitrack.core.FeedbackManager
import javax.inject.Inject

class SupportFragment : BaseFragment() {

    @Inject
    lateinit var mAntitrackSettings: AppSettings

    @Inject
    lateinit var burgerTracker: BurgerTracker

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The `!!` assertions require the layout to contain these ids; a missing one throws
        // `NullPointerException` while the view is being created.
        val view: View = inflater.inflate(R.layout.fragment_support, container, false)
        view.findViewById<View>(R.id.openInBrowserButton)!!
            .setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://support.example"))
                startActivity(intent)
            }
        view.findViewById<View>(R.id.sendMessage)!!
            .setOnClickListener { sendFeedback() }
        // The listener receives the root view so it can find the scroll view when focus changes.
        view.findViewById<TextView>(R.id.message)!!.onFocusChangeListener =
            ScrollOnFocusListener(view)
        return view
    }

    private fun isEmailValid(): Boolean {
        val emailText = view?.findViewById<TextView>(R.id.email)?.text
        return !(emailText == null || emailText.isEmpty()) && isValidEmail(emailText.toString())
    }

    private fun isMessageFilled(): Boolean {
        val messageText = view?.findViewById<TextView>(R.id.message)?.text
        return !(messageText == null || messageText.isEmpty())
    }

    private fun isValidEmail(target: String): Boolean {
        return target.isNotEmpty()
                && Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }

    /**
     * Disables every input, including the send button, so the form cannot be submitted again while
     * a request is in progress.
     */
    private fun disableForm() {
        view?.findViewById<TextView>(R.id.email)?.isEnabled = false
        view?.findViewById<TextView>(R.id.message)?.isEnabled = false
        view?.findViewById<TextView>(R.id.sendMessage)?.isEnabled = false
        view?.findViewById<TextView>(R.id.name)?.isEnabled = false
        view?.findViewById<TextView>(R.id.surname)?.isEnabled = false
    }

    /**
     * This mirrors `disableForm`. Passing false keeps the typed message so the user can try again.
     */
    private fun setFormEnabled(clearMessage: Boolean) {
        view?.findViewById<TextView>(R.id.email)?.isEnabled = true
        view?.findViewById<TextView>(R.id.message)?.isEnabled = true
        view?.findViewById<TextView>(R.id.sendMessage)?.isEnabled = true
        view?.findViewById<TextView>(R.id.name)?.isEnabled = true
        view?.findViewById<TextView>(R.id.surname)?.isEnabled = true

        if (clearMessage) {
            view?.findViewById<TextView>(R.id.message)?.text = ""
        }
    }

    private fun sendFeedback() {
        // If the fragment is detached, nothing is sent. `ctx` is captured here so the callback
        // toasts do not depend on a later `context` lookup.
        val ctx = context ?: return

        // Invalid input returns silently and shows no error.
        if (!isEmailValid() || !isMessageFilled()) {
            return
        }

        // Name and surname fall back to empty text. By this point validation has confirmed that
        // the message and email fields have text.
        val name = view?.findViewById<TextView>(R.id.name)?.text ?: ""
        val surname = view?.findViewById<TextView>(R.id.surname)?.text ?: ""
        val message = view?.findViewById<TextView>(R.id.message)?.text.toString()
        val email = view?.findViewById<TextView>(R.id.email)?.text.toString()
        val appName = getString(R.string.app_name)

        // The arguments are, in order: message, email, the fixed "ATT" tag, app name and app
        // version.
        val feedbackEntryBuilder = FeedbackEntryBuilder(
            message,
            email,
            "ATT",
            appName,
            mAntitrackSettings.getVersion()
        )

        feedbackEntryBuilder.setName(name.toString())
        feedbackEntryBuilder.setSurname(surname.toString())
        // Only the language code of the configuration locale is sent, for example "en".
        feedbackEntryBuilder.setLocale(resources.configuration.locale.language)
        feedbackEntryBuilder.setGuid(mAntitrackSettings.getOrCreateGuid())

        val environment = if (FeatureFlags2.isEnabled()) {
            FeedbackManager.BackendEnvironment.TEST
        } else {
            FeedbackManager.BackendEnvironment.PRODUCTION
        }

        // `serverUrl` is shared state on `FeedbackManager` and is set before every send.
        FeedbackManager.serverUrl = mAntitrackSettings.getFeedbackServer()
        FeedbackManager
            .sendAsync(feedbackEntryBuilder.build(), environment, object : EventListener {
                override fun onStarted() {
                    // The callbacks are marshalled to the UI thread. If the activity is already
                    // gone, the toast and form update are skipped.
                    activity?.runOnUiThread {
                        Toast.makeText(
                            ctx, R.string.anti_track_settings_support_feedback_thanks,
                            Toast.LENGTH_SHORT
                        ).show()
                        // onStarted comes once the upload has succeeded: the form is re-enabled and
                        // the message is cleared so it is not sent twice.
                        setFormEnabled(true)
                        burgerTracker.trackEvent(FeedbackSentEvent())
                    }
                }

                // `eventName` and `eventValue` are ignored; any event shows the failure toast and
                // re-enables the form without clearing the message.
                override fun onEvent(eventName: String, eventValue: String) {
                    activity?.runOnUiThread {
                        Toast.makeText(
                            ctx, R.string.anti_track_settings_support_feedback_failed,
                            Toast.LENGTH_SHORT
                        ).show()
                        setFormEnabled(false)
                    }
                }
            })

        // The form is disabled right after the request is handed to `sendAsync`.
        disableForm()
    }

    // Scrolls the support form to the bottom once the message field gains focus.
    private class ScrollOnFocusListener(private val anchorView: View) :
        View.OnFocusChangeListener {
        /**
         * This acts only when focus is gained; `FOCUS_DOWN` scrolls to the bottom of the form.
         */
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (hasFocus) {
                val supportScrollView =
                    anchorView.findViewById<ScrollView>(R.id.supportScrollview)!!
                supportScrollView.fullScroll(ScrollView.FOCUS_DOWN)
            }
        }
    }
}
