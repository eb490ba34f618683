/*
 * Shows the privacy-policy update screen and records the current policy version, an integer
 * resource, as shown once the user leaves it. Every exit path calls saveAcceptedPolicyVersion
 * first: up navigation, back, opening the policy link and the accept button. The stored value
 * therefore matches whatever version the resources carry at that moment. The injected settings
 * object must be in place before any of these handlers run.
 */
package com.avast.android.antitrack.ui.overlay

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.avast.android.antitrack.R
import com.avast.android.antitrack.core.AppSettings
import com.avast.android.antitrack.core.PrivacyPolicyUpdateBinding
import com.avast.android.antitrack.core.ToolbarActivity
import javax.inject.Inject

class PrivacyPolicyUpdateActivity : ToolbarActivity() {

    lateinit var binding: PrivacyPolicyUpdateBinding
    @Inject
    lateinit var antiTrackSettings: AppSettings

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, PrivacyPolicyUpdateActivity::class.java)
        }
    }

    /**
     * Saves the version, then finishes, and still returns the superclass result to the toolbar.
     */
    override fun onSupportNavigateUp(): Boolean {
        saveAcceptedPolicyVersion()
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Writes the version number from resources rather than a constant, so bumping the resource
     * value alone makes this screen count as not yet shown.
     */
    fun saveAcceptedPolicyVersion() {
        antiTrackSettings.setPrivacyPolicyVersionShown(resources.getInteger(R.integer.privacy_policy_version))
    }

    override fun onBackPressed() {
        saveAcceptedPolicyVersion()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_privacy_policy_update)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_privacy_policy_update)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Saves the version before launching the browser intent, so the record is written even if
        // the browser launch fails.
        binding.privacyPolicyButton.setOnClickListener {
            val webpageIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.privacy_policy_update_link))
            )

            saveAcceptedPolicyVersion()

            startActivity(webpageIntent)
        }

        binding.acceptButton.setOnClickListener {
            saveAcceptedPolicyVersion()

            finish()
        }
    }
}
