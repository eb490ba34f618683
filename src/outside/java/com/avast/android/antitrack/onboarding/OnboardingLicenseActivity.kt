/*
 * Shows the license screen that opens onboarding, then leads either to subscriptions or to the
 * configuration activity. onCreate loads the license fragment, warns on Android 11 and later, and
 * starts a background VPN scan whose result goes to the view model. Both exits first call
 * handleEulaAccepted, which records EULA consent, resets the event bus and posts the opening
 * events in a fixed order, with license info built off the main thread. proceedToConfiguration
 * also refreshes licensing, marks onboarding started and finishes this activity, while
 * openSubscriptions leaves it on the back stack.
 */
package com.avast.android.antitrack.onboarding

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.avast.android.antitrack.AntiTrackApplication
import com.avast.android.antitrack.R
import com.avast.android.antitrack.billing.SubscriptionsActivity
import com.avast.android.antitrack.o.BaseActivity
import com.avast.android.antitrack.o.DialogClickListener
import com.avast.android.antitrack.o.DialogFactory
import com.avast.android.antitrack.o.EventBus
import com.avast.android.antitrack.o.Extras
import com.avast.android.antitrack.o.FragmentNavigator
import com.avast.android.antitrack.o.IntentExtras
import com.avast.android.antitrack.o.LicenseFragment
import com.avast.android.antitrack.o.LicenseInfoBuilder
import com.avast.android.antitrack.o.LicenseUpdateEvent
import com.avast.android.antitrack.o.OnboardingPageChangedEvent
import com.avast.android.antitrack.o.OnboardingStartedEvent
import com.avast.android.antitrack.o.OnboardingViewModel
import com.avast.android.antitrack.o.SettingsStore
import com.avast.android.antitrack.o.ShowLicenseEvent
import com.avast.android.antitrack.o.SubscriptionScreen
import com.avast.android.antitrack.o.VpnDetectedEvent
import com.avast.android.antitrack.o.VpnDetector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

class OnboardingLicenseActivity : BaseActivity() {

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, OnboardingLicenseActivity::class.java))
        }
    }

    private val settings: SettingsStore by inject()
    private val viewModel: OnboardingViewModel by inject()
    private val eventBus: EventBus by inject()

    /**
     * The toolbar Up arrow behaves exactly like Back.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private val className: String = OnboardingLicenseActivity::class.java.simpleName

    /**
     * Replaces whatever R.id.container holds with a new LicenseFragment under an empty tag;
     * onCreate calls it every time, including when the activity is recreated.
     */
    fun showLicenseFragment() {
        FragmentNavigator.replace(
            this,
            LicenseFragment.newInstance(),
            R.id.container,
            ""
        )
    }

    fun handleEulaAccepted() {
        // Here we confirm user has accepted EULA so we can show him or her next screens.
        settings.confirmEula()

        // The bus is reset and its pending events cleared before anything is posted, so the events
        // below come after the reset.
        eventBus.resetState()
        eventBus.clearPending()

        // trigger first events
        eventBus.post(OnboardingStartedEvent())

        eventBus.post(OnboardingPageChangedEvent())
        eventBus.post(ShowLicenseEvent())
        // The license info is built and posted on Dispatchers.IO, so LicenseUpdateEvent follows
        // ShowLicenseEvent, possibly after this method returns; GlobalScope means the job is not
        // cancelled when the activity finishes.
        GlobalScope.launch(Dispatchers.IO) {
            eventBus.post(
                LicenseUpdateEvent.from(
                    LicenseInfoBuilder().build(AntiTrackApplication.get())
                )
            )
        }
    }

    /**
     * Informational dialog whose only button listener is NoOpListener, so pressing it triggers no
     * further action here.
     */
    fun showAndroid11Warning() {
        DialogFactory.builder(AntiTrackApplication.get(), supportFragmentManager)
            .setTitle(getString(R.string.android11_not_supported_title))
            .setMessage(getString(R.string.android11_not_supported_message))
            .setPositiveButtonText(getString(R.string.android11_not_supported_positive))
            .setPositiveButtonListener(NoOpListener)
            .show()
    }

    private object NoOpListener : DialogClickListener {
        override fun onPositiveButtonClicked(requestCode: Int) {}
    }

    fun openSubscriptions() {
        handleEulaAccepted()

        // This activity is not finished, so leaving the subscriptions screen returns to the
        // license screen.
        SubscriptionsActivity.start(this, SubscriptionScreen.Source.ONBOARDING)
    }

    fun proceedToConfiguration() {
        handleEulaAccepted()

        // Runs only after EULA consent and the bus events, and before the configuration activity
        // starts.
        licensing.refresh()
        settings.markOnboardingStarted()
        OnboardingConfigurationActivity.start(this)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        // Only the presence of the extra is checked; its value is never read, and the view model
        // receives the result of IntentExtras.create().
        if (intent.hasExtra(Extras.START_ONBOARDING_SCREEN.value)) {
            viewModel.provide(IntentExtras.create())
        }
        showLicenseFragment()
        // Android 11+ is not supported, warn the user with a dialog
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            showAndroid11Warning()
        }

        // The default dispatcher runs VpnDetector.detect off the main thread, and the view model
        // receives the result even when the list is empty.
        GlobalScope.launch {
            val vpns = VpnDetector.detect()
            viewModel.provide(VpnDetectedEvent.from(vpns))
            if (vpns.isNotEmpty()) {
                Log.i(className, "Other VPNs detected: $vpns")
                withContext(Dispatchers.Main) {
                }
            }
        }
    }
}
