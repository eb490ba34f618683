/*
 * Hosts SubscriptionsFragment for the InvokedFrom value that launched it. start stores that value
 * as an intent extra, and onCreate casts it back, shows the fragment and then starts a main-thread
 * coroutine in lifecycleScope. That coroutine runs VpnDetector.checkSubscription with the
 * SettingsStore resolved lazily from Koin. Up navigation is routed to the back action.
 */
package com.avast.android.antitrack.billing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.avast.android.antitrack.R
import com.avast.android.antitrack.common.BaseActivity
import com.avast.android.antitrack.common.FragmentNavigator
import com.avast.android.antitrack.common.PurchaseTemplateEvent.InvokedFrom
import com.avast.android.antitrack.common.SettingsStore
import com.avast.android.antitrack.common.SubscriptionsFragment
import com.avast.android.antitrack.common.VpnDetector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin

class SubscriptionsActivity : BaseActivity() {

    /**
     * Resolved on first access, which happens inside the coroutine started by onCreate.
     */
    private val settings: SettingsStore
            by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<SettingsStore>() }

    companion object {
        private const val EXTRA_STARTED_FROM_ONBOARDING = "EXTRA_STARTED_FROM_ONBOARDING"

        fun start(context: Context, isStartedFrom: InvokedFrom) {
            Intent(context, SubscriptionsActivity::class.java).apply {
                putExtra(EXTRA_STARTED_FROM_ONBOARDING, isStartedFrom)
            }.also {
                context.startActivity(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscriptions)
        // The cast is non-null, so the activity must be launched through start; without the extra,
        // getSerializableExtra returns null and the cast throws.
        val isStartedFrom = intent.getSerializableExtra(EXTRA_STARTED_FROM_ONBOARDING) as InvokedFrom
        FragmentNavigator.replaceFragment(this, SubscriptionsFragment.newInstance(isStartedFrom), R.id.content, "DashboardFragment")
        // lifecycleScope cancels this coroutine when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            VpnDetector.checkSubscription(this@SubscriptionsActivity, settings)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returning true marks up navigation as handled after delegating to back.
        onBackPressed()
        return true
    }
}
