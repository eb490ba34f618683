package com.avast.android.antitrack

import android.os.Bundle
import com.avast.android.antitrack.core.BaseActivity
import com.avast.android.antitrack.core.OnboardingStatus
import com.avast.android.antitrack.core.SettingsStore
import com.avast.android.antitrack.onboarding.OnboardingConfigurationActivity
import com.avast.android.antitrack.onboarding.OnboardingLicenseActivity
import org.koin.android.ext.android.getKoin

/**
 * Simple activity that only serves as a splash activity.
 * It checks proper startup invariants and forwards to the appropriate activity.
 */
class SplashActivity : BaseActivity() {

    private val startup: OnboardingStatus by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<OnboardingStatus>() }
    private val settings: SettingsStore by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<SettingsStore>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // has the license step been completed?
        if (!settings.isLicenseStepDone()) {
            OnboardingLicenseActivity.start(this)
        }
        // has the configuration step been completed?
        else if (!settings.isConfigurationStepDone()) {
            OnboardingConfigurationActivity.start(this)
        }
        // we are on board, go to home
        else {
            HomeActivity.start(this)
        }
        // close this activity here
        finish()
    }
}
