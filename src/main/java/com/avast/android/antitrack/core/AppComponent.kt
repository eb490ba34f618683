/*
 * Declares the members-injection entry points of the object graph: each method takes one class and
 * fills its @Inject fields. The Factory creates the graph with the application Context bound into
 * it. The base classes reach these methods through injectMembers, which picks one by the exact
 * runtime class of its argument.
 */
package com.avast.android.antitrack.core

import android.content.Context
import com.avast.android.antitrack.AntiTrackApplication
import com.avast.android.antitrack.base.MainActivity
import com.avast.android.antitrack.notification.MyNotificationPublisher
import com.avast.android.antitrack.receiver.BootCompletedReceiver
import com.avast.android.antitrack.ui.billing.BillingScheduler
import com.avast.android.antitrack.ui.dashboard.ui.ExpiredFragment
import com.avast.android.antitrack.ui.dashboard.ui.ExpiredOverlayFragment
import com.avast.android.antitrack.ui.dashboard.ui.BrowsersFragment
import com.avast.android.antitrack.ui.dashboard.ui.PrivacyStatusFragment
import com.avast.android.antitrack.ui.dashboard.ui.ReportsFragment
import com.avast.android.antitrack.ui.onboarding.ui.OnboardingFragment
import com.avast.android.antitrack.ui.onboarding.ui.SubscriptionsFragment
import com.avast.android.antitrack.ui.onboarding.ui.CertificateFragment
import com.avast.android.antitrack.ui.onboarding.ui.ConfigurationFragment
import com.avast.android.antitrack.ui.onboarding.ui.VPNFragment
import com.avast.android.antitrack.ui.overlay.PrivacyPolicyUpdateActivity
import com.avast.android.antitrack.ui.settings.ui.NotificationsFragment
import com.avast.android.antitrack.ui.settings.ui.PrivacyFragment
import com.avast.android.antitrack.ui.settings.ui.ResetFragment
import com.avast.android.antitrack.ui.settings.ui.SettingsFragment
import com.avast.android.antitrack.ui.settings.ui.SubscriptionFragment
import com.avast.android.antitrack.ui.settings.ui.SupportFragment
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

/**
 * The object graph over AntiTrackModule: every provided object is one shared instance. Each
 * inject method fills the @Inject fields of one class.
 */
@Singleton
@Component(modules = [AntiTrackModule::class])
interface AppComponent {

    /**
     * Its different name does not matter to injectMembers, which matches on the parameter type
     * alone.
     */
    fun injectMainActivity(activity: MainActivity)
    fun inject(application: AntiTrackApplication)
    fun inject(activity: PrivacyPolicyUpdateActivity)
    fun inject(fragment: OnboardingFragment)
    fun inject(fragment: SubscriptionsFragment)
    fun inject(dialog: VoucherDialogFragment)
    fun inject(fragment: ExpiredFragment)
    fun inject(fragment: ExpiredOverlayFragment)
    fun inject(fragment: ConfigurationFragment)
    fun inject(fragment: CertificateFragment)
    fun inject(fragment: VPNFragment)
    fun inject(receiver: BootCompletedReceiver)
    fun inject(receiver: MyNotificationPublisher)
    fun inject(receiver: BillingScheduler.BillingCheckReceiver)
    fun inject(fragment: PrivacyStatusFragment)
    fun inject(fragment: BrowsersFragment)
    fun inject(fragment: ReportsFragment)
    fun inject(fragment: TrackersFragment)
    fun inject(fragment: FingerprintsFragment)
    fun inject(fragment: SettingsFragment)
    fun inject(fragment: NotificationsFragment)
    fun inject(fragment: PrivacyFragment)
    fun inject(fragment: ResetFragment)
    fun inject(fragment: SupportFragment)
    fun inject(fragment: SubscriptionFragment)

    /**
     * The Context passed to create can be injected anywhere in the graph. This nested interface's
     * create is not among AppComponent's own methods, so injectMembers never picks it.
     */
    @Component.Factory
    interface Factory {
        fun create(@BindsInstance context: Context): AppComponent
    }
}

/** Fills the @Inject fields of [target] through the component method that takes its class. */
fun AppComponent.injectMembers(target: Any) {
    // The match uses exact class equality, not assignability: a subclass of SettingsFragment
    // without its own method matches nothing, and first then throws NoSuchElementException. Only
    // one-parameter methods qualify, and if two methods took the same class, the first found by
    // reflection would be used.
    AppComponent::class.java.methods.first { it.parameterTypes.singleOrNull() == target.javaClass }
        .invoke(this, target)
}
