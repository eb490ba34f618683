package com.avast.android.antitrack.core

import android.content.Context
import com.avast.android.antitrack.AntiTrackApplication
import com.avast.android.antitrack.base.MainActivity
import com.avast.android.antitrack.notification.MyNotificationPublisher
import com.avast.android.antitrack.receiver.BootCompletedReceiver
import com.avast.android.antitrack.ui.billing.BillingScheduler
import com.avast.android.antitrack.ui.onboarding.ui.CertificateFragment
import com.avast.android.antitrack.ui.onboarding.ui.ConfigurationFragment
import com.avast.android.antitrack.ui.onboarding.ui.OnboardingFragment
import com.avast.android.antitrack.ui.onboarding.ui.VPNFragment
import com.avast.android.antitrack.ui.overlay.PrivacyPolicyUpdateActivity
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

    fun injectMainActivity(activity: MainActivity)
    fun inject(application: AntiTrackApplication)
    fun inject(activity: PrivacyPolicyUpdateActivity)
    fun inject(fragment: OnboardingFragment)
    fun inject(fragment: ConfigurationFragment)
    fun inject(fragment: CertificateFragment)
    fun inject(fragment: VPNFragment)
    fun inject(receiver: BootCompletedReceiver)
    fun inject(receiver: MyNotificationPublisher)
    fun inject(receiver: BillingScheduler.BillingCheckReceiver)

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance context: Context): AppComponent
    }
}

/** Fills the @Inject fields of [target] through the component method that takes its class. */
fun AppComponent.injectMembers(target: Any) {
    AppComponent::class.java.methods.first { it.parameterTypes.singleOrNull() == target.javaClass }
        .invoke(this, target)
}
