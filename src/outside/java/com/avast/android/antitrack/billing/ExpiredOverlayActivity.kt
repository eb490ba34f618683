/*
 * Shows ExpiredFragment full-screen for a given expiration counter. start puts the counter into
 * the launching intent, and onCreate reads it back and places the fragment into the layout's
 * content container.
 */
package com.avast.android.antitrack.billing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.avast.android.antitrack.R
import com.avast.android.antitrack.common.BaseActivity
import com.avast.android.antitrack.common.ExpiredFragment
import com.avast.android.antitrack.common.FragmentNavigator

class ExpiredOverlayActivity : BaseActivity() {

    companion object {
        private const val EXTRA_EXPIRATION_COUNTER = "extra_expiration_counter"

        fun start(context: Context, expirationCounter: Int) {
            Intent(context, ExpiredOverlayActivity::class.java).apply {
                putExtra(EXTRA_EXPIRATION_COUNTER, expirationCounter)
            }.also {
                context.startActivity(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expired_overlay)

        // If the extra is absent, the counter defaults to 1.
        val expirationCounter = intent.getIntExtra(EXTRA_EXPIRATION_COUNTER, 1)
        // Replaces whatever is in R.id.content and registers it under the tag string shown, which
        // is reused from elsewhere.
        FragmentNavigator.replaceFragment(this, ExpiredFragment.newInstance(expirationCounter), R.id.content, "DashboardFragment")
    }
}
